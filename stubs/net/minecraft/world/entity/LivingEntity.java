// Stand-in for net.minecraft.world.entity.LivingEntity (the real one is not served here).
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
}
