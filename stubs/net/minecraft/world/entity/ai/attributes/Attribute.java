// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

/** A numeric property of living entities with an allowed range; base values are in DefaultAttributes. */
public class Attribute {
    private final double minValue;
    private final double maxValue;

    public Attribute(double minValue, double maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** Clamps a computed value into the allowed range. */
    public double sanitizeValue(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }
}
