// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier (the real one is not served here).
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {

    /** How a modifier applies. */
    public enum Operation {
        ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL
    }
}
