// Stand-in for net.minecraft.world.entity.decoration.ArmorStand (the real one is not served here).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A living entity that is not a mob. */
public class ArmorStand extends LivingEntity {

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }
}
