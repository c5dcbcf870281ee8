// Stand-in for net.minecraft.world.entity.MobSpawnType (the real one is not served here).
package net.minecraft.world.entity;

/** Why a mob was spawned. */
public enum MobSpawnType {
    EVENT
}
