// Stand-in for net.minecraft.world.entity.monster.Enemy (the real one is not served here).
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
