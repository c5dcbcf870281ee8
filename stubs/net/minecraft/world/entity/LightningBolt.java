// Stand-in for net.minecraft.world.entity.LightningBolt (the real one is not served here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A lightning strike. Strikes are not simulated, so every bolt is visual. */
public class LightningBolt extends Entity {

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /** Nothing to record: every bolt here is visual only. */
    public void setVisualOnly(boolean visualOnly) {
    }

    /** A bolt lasts a single tick. */
    @Override
    public void tick() {
        super.tick();
        removed = true;
    }
}
