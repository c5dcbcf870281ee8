// Stand-in for net.minecraft.world.effect.MobEffects (the real one is not served here).
package net.minecraft.world.effect;

public class MobEffects {
}
