// Stand-in for net.minecraft.world.effect.MobEffect (the real one is not served here).
package net.minecraft.world.effect;

/** A kind of status effect, such as poison. */
public class MobEffect {
    private final String descriptionId;

    public MobEffect(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }
}
