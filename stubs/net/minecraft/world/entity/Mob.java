// Stand-in for net.minecraft.world.entity.Mob (the real one is not served here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A living entity that could have a target and despawn. No AI runs here, so neither is kept. */
public class Mob extends LivingEntity {

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void setTarget(@Nullable LivingEntity target) {
    }

    public void setPersistenceRequired() {
    }
}
