// Stand-in for net.minecraft.world.entity.player.Player (the real one is not served here).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
}
