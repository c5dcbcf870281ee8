// Stand-in for net.minecraft.world.effect.MobEffects (the real one is not served here).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** The status effects the code applies. */
public class MobEffects {
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance");
    public static final Holder<MobEffect> DARKNESS = register("darkness");

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String path) {
        return Holder.direct(new MobEffect("effect.minecraft." + path));
    }
}
