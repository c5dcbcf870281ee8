/*
 * Writes admin altar changes to a dedicated "bossaltar/audit" logger at info level, naming the
 * actor, the short block position and the change text.
 */
package com.example.bossaltar;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Audit trail for admin-performed altar changes.
 */
public final class ModAuditLog {
    private static final Logger LOGGER = LoggerFactory.getLogger("bossaltar/audit");

    private ModAuditLog() {}

    /**
     * Uses the player's game profile name as the actor and delegates to the String overload, so
     * both entry points produce one message format.
     */
    public static void altarChange(ServerPlayer player, BlockPos pos, String change) {
        altarChange(player.getGameProfile().getName(), pos, change);
    }

    public static void altarChange(String actor, BlockPos pos, String change) {
        LOGGER.info("Admin {} changed altar at {}: {}", actor, pos.toShortString(), change);
    }
}
