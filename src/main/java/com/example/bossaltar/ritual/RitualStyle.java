package com.example.bossaltar.ritual;

import net.minecraft.util.RandomSource;

/** Sound and visual style of a ritual. */
public enum RitualStyle {
    ARCANE,
    INFERNO,
    VOID,
    SOUL,
    STORM,
    RANDOM;

    /** RANDOM picks one of the other styles; every other style returns itself. */
    public RitualStyle resolve(RandomSource random) {
        if (this != RANDOM) return this;
        // length - 1 excludes RANDOM, so RANDOM must stay the last constant.
        return values()[random.nextInt(values().length - 1)];
    }
}
