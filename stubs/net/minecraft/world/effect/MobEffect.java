// Stand-in for net.minecraft.world.effect.MobEffect (the real one is not served here).
package net.minecraft.world.effect;

/** A kind of status effect, such as poison; each is known by its holder in MobEffects. */
public class MobEffect {
}
