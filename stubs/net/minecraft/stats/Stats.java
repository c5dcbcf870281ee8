// Stand-in for net.minecraft.stats.Stats (the real one is not served here).
package net.minecraft.stats;

import net.minecraft.world.entity.EntityType;

/** The stat types the game counts. */
public class Stats {
    /** Entities of a type killed by the player. */
    public static final StatType<EntityType<?>> ENTITY_KILLED = new StatType<>();

    private Stats() {
    }
}
