// Stand-in for net.minecraft.world.damagesource.DamageSources (the real one is not served here).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

/** Builds the damage sources of a level. */
public class DamageSources {

    public DamageSource generic() {
        return new DamageSource(null);
    }

    public DamageSource lightningBolt() {
        return new DamageSource(null);
    }

    public DamageSource onFire() {
        return new DamageSource(null);
    }

    /** Damage dealt by a player's attack; the player gets the kill credit. */
    public DamageSource playerAttack(Player player) {
        return new DamageSource(player);
    }
}
