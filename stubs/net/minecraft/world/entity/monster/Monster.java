// Stand-in for net.minecraft.world.entity.monster.Monster (the real one is not served here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A hostile mob (the wither, warden, zombie and giant here). */
public class Monster extends Mob implements Enemy {

    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
