/*
 * Turns death and damage events into stats, unlocks and rewards for altar-summoned bosses. A dying
 * participant player only records a death. A dying boss must carry its ritual tags and still be
 * owned by the matching session. Participants and duration are read before bossDied removes the
 * session, because both lookups return empty or 0 afterwards. Kills are credited and the seal is
 * released last.
 */
package com.example.bossaltar.ritual;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;

import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class BossDefeatHandler {
    private BossDefeatHandler() {
    }

    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }
        // Returning here keeps a participant's death away from the boss logic below.
        if (entity instanceof ServerPlayer player && ArenaLockManager.isParticipant(level, player)) {
            BossStats.recordDeath(player);
            return;
        }
        CompoundTag data = entity.getPersistentData();
        if (!data.getBoolean("bossaltar_summoned")) {
            return;
        }
        // Both the ritual id and the altar position are needed to find and check the session.
        if (!data.hasUUID("bossaltar_ritual") || !data.contains("bossaltar_altar")) {
            return;
        }
        BlockPos altar = BlockPos.of(data.getLong("bossaltar_altar"));
        UUID ritualId = data.getUUID("bossaltar_ritual");
        // Rejects bosses from replaced or ended sessions, so each boss rewards its ritual at most
        // once.
        if (!ArenaLockManager.ownsBoss(level, altar, entity.getUUID(), ritualId)) {
            return;
        }
        Set<UUID> participants =
                ArenaLockManager.rewardParticipants(level, altar, ritualId);
        long ritualDuration = ArenaLockManager.ritualDuration(level, altar, ritualId);
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // null when the killing source is not a player, such as a fall or a mob.
        ServerPlayer killer = event.getSource().getEntity() instanceof ServerPlayer player
                ? player : null;
        BossUnlocks.credit(
                level, altar, id, killer, DifficultyTier.byId(data.getInt("bossaltar_tier"))
        );
        BossRewards.award(
                level,
                altar,
                entity,
                DifficultyTier.byId(data.getInt("bossaltar_tier")),
                ritualId,
                participants,
                killer
        );
        for (UUID participant : participants) {
            ServerPlayer playerToCredit = level.getServer().getPlayerList().getPlayer(participant);
            // A radius of 0 or less credits only the killer. Otherwise it credits online
            // participants within the radius of the altar centre, compared squared. Example:
            // radius 16 allows a squared distance up to 256.
            boolean inCreditRange = ModConfig.DEFEAT_CREDIT_RADIUS.get() <= 0
                    ? killer != null && participant.equals(killer.getUUID())
                    : playerToCredit != null && playerToCredit.distanceToSqr(
                    altar.getX() + .5D, altar.getY() + .5D, altar.getZ() + .5D
            ) <= (double) ModConfig.DEFEAT_CREDIT_RADIUS.get()
                    * ModConfig.DEFEAT_CREDIT_RADIUS.get();
            // The player must also be online and in the boss's level.
            if (playerToCredit != null && playerToCredit.serverLevel() == level && inCreditRange) {
                BossStats.recordKill(
                        playerToCredit, id,
                        DifficultyTier.byId(data.getInt("bossaltar_tier")).ordinal(),
                        ritualDuration
                );
            }
        }
        // Called last, because the lookups above depend on the session still existing.
        ArenaLockManager.bossDied(level, altar, entity.getUUID());
    }

    /**
     * Records player damage against any boss registered to a session in this level, using the
     * event's new damage value.
     */
    public static void onDamage(LivingDamageEvent.Post event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.level() instanceof ServerLevel level)
                || !ArenaLockManager.ownsRegisteredBoss(level, entity.getUUID())
                || !(event.getSource().getEntity() instanceof ServerPlayer player)) {
            return;
        }
        BossStats.recordDamage(player, event.getNewDamage());
    }
}
