// Stand-in for net.minecraft.world.entity.EntityType (the real one is not served here).
package net.minecraft.world.entity;

import net.minecraft.world.entity.Entity;

public class EntityType<T extends Entity> {
}
