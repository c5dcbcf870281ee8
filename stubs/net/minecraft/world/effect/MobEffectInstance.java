// Stand-in for net.minecraft.world.effect.MobEffectInstance (the real one is not served here).
package net.minecraft.world.effect;

public class MobEffectInstance {
}
