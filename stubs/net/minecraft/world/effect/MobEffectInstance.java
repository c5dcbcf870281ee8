// Stand-in for net.minecraft.world.effect.MobEffectInstance (the real one is not served here).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect on one entity: which, how strong (amplifier 0 is level I) and for how many ticks. */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    /** Ambient and visible only change how the effect is drawn, which nothing does here. */
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        return --duration > 0;
    }
}
