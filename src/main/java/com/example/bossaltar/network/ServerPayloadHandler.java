package com.example.bossaltar.network;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModAuditLog;
import com.example.bossaltar.ModConfig;
import com.example.bossaltar.block.BossAltarBlock;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.menu.AltarMenu;
import com.example.bossaltar.ritual.BossSummoner;
import com.example.bossaltar.ritual.BossUnlocks;
import com.example.bossaltar.ritual.EntryCosts;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Server-side handling of client packets. Re-validates everything server-side — never trust the client. */
public final class ServerPayloadHandler {
    /**
     * Maximum squared distance at which a player may summon from the altar. 8 blocks squared.
     */
    private static final double MAX_DISTANCE_SQR = 8.0 * 8.0;

    /**
     * Static handlers only.
     */
    private ServerPayloadHandler() {}

    /**
     * Processes an {@link AltarActionPayload} received from the client to change the altar's settings.
     *
     * <p>The player must have the altar menu open at the same position and be allowed to configure
     * the altar; the action is then applied and recorded in the audit log.
     *
     * @param payload the data sent from the client
     * @param context the NeoForge payload context, used to enqueue work on the server thread
     */
    public static void handleAction(AltarActionPayload payload, IPayloadContext context) {
        // Payloads arrive off the main thread; the world may only be touched from the queued task.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            // Must have the altar menu open at the same position.
            if (!(player.containerMenu instanceof AltarMenu menu) || !menu.getAltarPos().equals(payload.pos())) return;
            // Rejects the action when the altar block is gone or the player has walked out of
            // reach since opening.
            if (!menu.stillValid(player)) return;
            // Authoritative, server-side permission check, independent of whatever the client
            // believed when it opened the menu.
            if (!BossAltarBlock.canConfigure(player)) {
                player.displayClientMessage(Component.translatable("message.bossaltar.no_permission"), true);
                return;
            }

            BossAltarBlockEntity altar = menu.getAltar();
            if (altar == null) {
                player.displayClientMessage(Component.translatable("message.bossaltar.altar_unavailable"), true);
                return;
            }

            switch (payload.action()) {
                case AltarActionPayload.ADD -> {
                    // An id with no registered entity type becomes null and is reported as
                    // unavailable.
                    var type = BuiltInRegistries.ENTITY_TYPE.getOptional(payload.entityId()).orElse(null);
                    if (type == null || !BossSummoner.isSummonable(payload.entityId(), type)) {
                        player.displayClientMessage(Component.translatable("message.bossaltar.summon_unavailable"), true);
                    } else if (!altar.addToPool(payload.entityId(), ModConfig.MAX_POOL_SIZE.get())) {
                        if (!altar.getPool().contains(payload.entityId())) {
                            player.displayClientMessage(Component.translatable("message.bossaltar.pool_full"), true);
                        }
                    } else {
                        ModAuditLog.altarChange(player, altar.getBlockPos(),
                                "added " + payload.entityId());
                    }
                }
                case AltarActionPayload.REMOVE -> {
                    // Only an actual removal is logged.
                    if (altar.removeFromPool(payload.entityId()))
                        ModAuditLog.altarChange(player, altar.getBlockPos(),
                                "removed " + payload.entityId());
                }
                case AltarActionPayload.CLEAR -> {
                    // The size is read before clearing so the log can report the count. Clearing
                    // an empty pool logs nothing.
                    int removed = altar.getPool().size();
                    altar.clearPool();
                    if (removed > 0)
                        ModAuditLog.altarChange(player, altar.getBlockPos(),
                                "cleared pool (" + removed + " entries)");
                }
                case AltarActionPayload.HEALTH -> {
                    // The log reads the value back from the altar rather than using
                    // payload.value(), so it records what the altar kept.
                    altar.setHealthPercent(payload.value());
                    ModAuditLog.altarChange(player, altar.getBlockPos(),
                            "set boss health scaling to " + altar.getHealthPercent() + "%");
                }
                case AltarActionPayload.DAMAGE -> {
                    altar.setDamagePercent(payload.value());
                    ModAuditLog.altarChange(player, altar.getBlockPos(),
                            "set boss damage scaling to " + altar.getDamagePercent() + "%");
                }
                case AltarActionPayload.AUTO -> {
                    // Any non-zero value means on.
                    boolean on = payload.value() != 0;
                    altar.setAutoEnabled(on);
                    ModAuditLog.altarChange(player, altar.getBlockPos(),
                            "turned automatic summoning " + (on ? "on" : "off"));
                }
                case AltarActionPayload.INTERVAL -> {
                    // value = 0 resets to the server default; otherwise at least 20 ticks (1 s).
                    if (payload.value() < 0 || (payload.value() > 0 && payload.value() < 20)) {
                        player.displayClientMessage(Component.translatable("message.bossaltar.invalid_interval"), true);
                        return;
                    }
                    altar.setIntervalOverride(payload.value());
                    ModAuditLog.altarChange(player, altar.getBlockPos(),
                            payload.value() == 0
                                    ? "reset automatic interval to server default"
                                    : "set automatic interval to " + payload.value() + " ticks");
                }
                // Unknown action ids are dropped without a reply.
                default -> {
                }
            }
        });
    }

    /**
     * Checks run from cheapest to costliest, and the entry cost is taken only after every check
     * passes. It is refunded if the ritual then fails to start.
     */
    public static void handleSummon(SummonBossPayload payload, IPayloadContext context) {
        // Everything below runs inside this lambda, which executes on the server (main) thread.
        // enqueueWork guarantees vanilla/game state is only touched at a safe point in the tick loop.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            // --- Guard 1: the player must have the altar menu open ---
            if (!(player.containerMenu instanceof AltarMenu menu)
                    || !menu.getAltarPos().equals(payload.pos())) {
                return;
            }
            // The menu must still be valid for this player (altar block present and in reach).
            if (!menu.stillValid(player)) return;

            // --- Guard 2: the player must be physically near the altar block ---
            // Distance is measured from the player's position to the center of the block.
            // Guards against crafted packets that reference a block the player isn't standing near.
            // Also confirm the target block is still loaded before treating it as near.
            ServerLevel level = player.serverLevel();
            if (!level.isLoaded(payload.pos())) return;
            // Squared distances avoid a square root: 8 blocks gives 64. The distance is measured
            // from the player's position, so exactly 8 blocks away still passes.
            if (player.distanceToSqr(Vec3.atCenterOf(payload.pos())) > MAX_DISTANCE_SQR) {
                player.displayClientMessage(Component.translatable("message.bossaltar.summon_too_far"), true);
                return;
            }

            BossAltarBlockEntity altar = menu.getAltar();
            if (altar == null) {
                player.displayClientMessage(Component.translatable("message.bossaltar.altar_unavailable"), true);
                return;
            }

            // --- Guard 3: no double summon ---
            if (altar.isRitualActive()) {
                player.displayClientMessage(Component.translatable("message.bossaltar.ritual_active"), true);
                return;
            }

            // --- Guard 4: pool must be non-empty ---
            if (altar.getPool().isEmpty()) {
                player.displayClientMessage(Component.translatable("message.bossaltar.empty_pool"), true);
                return;
            }

            // The RANDOM sentinel is compared by id; any other id is a specific boss request.
            boolean manual = !payload.entityId().equals(SummonBossPayload.RANDOM);

            // For a specifically chosen boss, confirm it is in the pool and unlocked for this player
            // before charging the entry cost.
            if (manual) {
                if (!altar.getPool().contains(payload.entityId())) {
                    player.displayClientMessage(Component.translatable("message.bossaltar.boss_not_in_pool"), true);
                    return;
                }
                if (!BossUnlocks.isUnlocked(player, payload.entityId())) {
                    player.displayClientMessage(Component.translatable("message.bossaltar.boss_locked"), true);
                    return;
                }
            }

            // The tier is checked before the charge so nothing is taken when the chosen difficulty
            // hasn't been unlocked yet.
            DifficultyTier tier = payload.difficultyTier();
            // allMatch would be true on an empty pool. The empty-pool guard above keeps an empty
            // pool from passing this check.
            boolean tierUnlocked = manual
                    ? BossUnlocks.isTierUnlocked(player, payload.entityId(), tier)
                    // random: every boss in the pool must be unlocked at this tier.
                    : altar.getPool().stream().allMatch(id -> BossUnlocks.isTierUnlocked(player, id, tier));
            if (!tierUnlocked) {
                player.displayClientMessage(Component.translatable("message.bossaltar.tier_locked"), true);
                return;
            }
            // Shared per-altar cooldown between manual summons; the server is the authority.
            int summonCooldown = altar.getSummonCooldownRemaining();
            if (summonCooldown > 0) {
                player.displayClientMessage(Component.translatable("message.bossaltar.summon_cooldown",
                        (summonCooldown + 19) / 20), true);
                return;
            }
            EntryCosts.Receipt receipt = EntryCosts.charge(player, tier);
            if (receipt == null) {
                // Nothing was taken, so there is nothing to refund.
                player.displayClientMessage(Component.translatable("message.bossaltar.cannot_afford_cost"), true);
                return;
            }

            // A chosen boss starts through beginSelectedRitual; the random sentinel goes through
            // beginManualRitual.
            boolean started = manual
                    ? altar.beginSelectedRitual(level, payload.entityId(), tier)
                    : altar.beginManualRitual(level, tier);
            if (!started) {
                // The ritual could not start; refund the charge and tell the player.
                receipt.refund();
                player.displayClientMessage(Component.translatable("message.bossaltar.summon_unavailable"), true);
                return;
            }

            player.displayClientMessage(Component.translatable("message.bossaltar.summon_started"), true);
            // Close the altar menu now that the ritual is in progress.
            player.closeContainer();
        });
    }
}
