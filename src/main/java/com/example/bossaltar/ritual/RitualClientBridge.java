/*
 * Holds at most one client-side listener in a volatile static field. Common ritual code can pass
 * per-tick altar and seal state through it; a null field means there is no listener.
 */
package com.example.bossaltar.ritual;

import net.minecraft.core.BlockPos;

import org.jetbrains.annotations.Nullable;

/**
 * Small hook between common ritual code and optional client-only effects.
 */
public final class RitualClientBridge {
    @FunctionalInterface
    public interface Listener {
        void onAltarTick(BlockPos altarPos, int ritualTicks, int afterglow, RitualStyle style,
                         boolean sealActive, int sealRadius, int sealMinY, int sealMaxY);
    }

    @Nullable
    public static volatile Listener listener;

    private RitualClientBridge() {
    }
}
