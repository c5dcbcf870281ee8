// Stand-in for net.minecraft.world.effect.MobEffects (the real one is not served here).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** The status effects the code applies. */
public class MobEffects {
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = Holder.direct(new MobEffect());
    public static final Holder<MobEffect> DARKNESS = Holder.direct(new MobEffect());

    private MobEffects() {
    }
}
