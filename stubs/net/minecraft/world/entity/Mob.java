// Stand-in for net.minecraft.world.entity.Mob (the real one is not served here).
package net.minecraft.world.entity;

import net.minecraft.world.entity.LivingEntity;

public class Mob extends LivingEntity {
}
