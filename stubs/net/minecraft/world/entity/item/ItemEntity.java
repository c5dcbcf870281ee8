// Stand-in for net.minecraft.world.entity.item.ItemEntity (the real one is not served here).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A stack lying in the world, e.g. one a player dropped. Nothing reads the stack, so it is not kept. */
public class ItemEntity extends Entity {
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }
}
