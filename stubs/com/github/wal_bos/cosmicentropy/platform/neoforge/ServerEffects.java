// Stand-in for com.github.wal_bos.cosmicentropy.platform.neoforge.ServerEffects (the real one is not served here).
package com.github.wal_bos.cosmicentropy.platform.neoforge;

import com.github.wal_bos.cosmicentropy.core.EffectKind;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Server-side effect spawning. The stand-in draws nothing; it logs each request. */
public final class ServerEffects {
    private static final Logger LOGGER = LoggerFactory.getLogger("cosmicentropy");

    private ServerEffects() {
    }

    /** Spawns one effect of the given kind; params are the kind's own shape values. */
    public static void spawn(ServerLevel level, EffectKind kind, Vec3 pos, Vec3 direction, int lifetime,
                             long seed, float... params) {
        LOGGER.info("spawn {} at {} dir {} for {} ticks, seed {}, params {}", kind, format(pos),
                format(direction), lifetime, seed, Arrays.toString(params));
    }

    private static String format(Vec3 v) {
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", v.x, v.y, v.z);
    }
}
