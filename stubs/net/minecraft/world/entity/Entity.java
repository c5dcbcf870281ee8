// Stand-in for net.minecraft.world.entity.Entity (the real one is not served here).
package net.minecraft.world.entity;

public class Entity {
}
