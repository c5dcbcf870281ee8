package com.example.bossaltar.ritual;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One-way soft-dependency gate for Cosmic Entropy. Only {@link CosmicBridge} touches Cosmic Entropy
 * classes, and only after the runtime check confirms the mod is installed. A linkage or runtime
 * error logs a warning and disables the integration.
 */
public final class CosmicHooks {
    public static final String MODID = "cosmicentropy";
    private static final Logger LOGGER = LoggerFactory.getLogger("bossaltar");
    /**
     * Boxed so that null means not yet checked. It becomes false for good after the first failure.
     */
    private static Boolean available;

    private CosmicHooks() {
    }

    private static boolean available() {
        if (available == null) {
            // Asked once and cached for later calls.
            available = ModList.get().isLoaded(MODID);
        }
        return available;
    }

    /** Opening effects when a summoning starts. */
    public static void begin(ServerLevel level, BlockPos pos) {
        if (available()) {
            try {
                CosmicBridge.begin(level, pos);
            } catch (LinkageError | RuntimeException exception) {
                disable(exception);
            }
        }
    }

    /** Lightning effect at the given position. */
    public static void bolt(ServerLevel level, double x, double y, double z) {
        if (available()) {
            try {
                CosmicBridge.bolt(level, x, y, z);
            } catch (LinkageError | RuntimeException exception) {
                disable(exception);
            }
        }
    }

    /** Sustained warm-up effects; these spawn only on every 20th tick. */
    public static void tick(ServerLevel level, BlockPos pos, int timer) {
        if (available()) {
            try {
                CosmicBridge.tick(level, pos, timer);
            } catch (LinkageError | RuntimeException exception) {
                disable(exception);
            }
        }
    }

    /** Closing burst when the ritual finishes. */
    public static void climax(ServerLevel level, BlockPos pos) {
        if (available()) {
            try {
                CosmicBridge.climax(level, pos);
            } catch (LinkageError | RuntimeException exception) {
                disable(exception);
            }
        }
    }

    private static void disable(Throwable exception) {
        // After this, every hook skips the bridge, so a failure is logged only once.
        available = false;
        LOGGER.warn("Cosmic Entropy integration disabled after an error (version mismatch?)", exception);
    }
}
