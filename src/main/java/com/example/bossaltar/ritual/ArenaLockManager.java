/*
 * Runs one ritual session per altar in each dimension, held in shared static maps, and a
 * grace-period table that keeps blocks protected after a ritual ends. begin builds a session from
 * the players standing in the arena box, seals it if the config allows, and returns a ritual id.
 * bossSpawned then attaches the boss UUID, and callers present that id to ownsBoss and
 * rewardParticipants. The player-tick and teleport handlers enforce the seal. The server tick
 * prunes participants, refreshes the boss bar and expires sessions. bossDied, cancel and expiry
 * each open the seal and stop hazards.
 */
package com.example.bossaltar.ritual;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;
import com.example.bossaltar.block.BossAltarBlockEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Owns arena seal lifecycle, participant membership and block protection. */
public final class ArenaLockManager {
    /**
     * The position is stored as an immutable copy so that a mutable BlockPos passed in cannot
     * change after it becomes a hash key, which would make the entry unreachable.
     */
    private record Key(ResourceKey<Level> dimension, BlockPos altar) {
        private Key {
            altar = altar.immutable();
        }
    }

    /**
     * Holds all state for one altar. participants only shrinks after construction.
     * participantsAtStart is a frozen snapshot used for rewards, so a player who died or logged
     * out keeps reward eligibility.
     */
    private static final class Session {
        private final ServerLevel level;
        private final BlockPos altar;
        private final Set<UUID> participants = new HashSet<>();
        private final Set<UUID> participantsAtStart = new HashSet<>();
        /**
         * Players already shown the blocked message in this session, so each player hears it at
         * most once.
         */
        private final Set<UUID> blockedNotified = new HashSet<>();
        private final long startedAt;
        /**
         * A hard cap: onServerTick drops the whole session once game time reaches this value.
         */
        private final long expiresAt;
        private final UUID ritualId = UUID.randomUUID();
        private final DifficultyTier tier;
        private final RitualStyle style;
        private final ServerBossEvent bossBar;
        private Component bossName;
        /**
         * Starts from the config and only ever goes from true to false, through openSeal.
         */
        private boolean sealed;
        /**
         * True until ritualCompleted runs; while true, protects covers the whole arena box.
         */
        private boolean ritualing = true;
        private java.util.UUID boss;
        /**
         * -1 matches no real phase (1 to 3), so the first updateBossBar always sets the name.
         */
        private int lastPhase = -1;

        private Session(
                ServerLevel level,
                BlockPos altar,
                DifficultyTier tier,
                RitualStyle style,
                Component bossName
        ) {
            this.level = level;
            this.altar = altar.immutable();
            this.tier = tier;
            this.style = style;
            this.bossName = bossName;
            this.startedAt = level.getGameTime();
            // Example: started at game time 1000 with a max of 6000 ticks, the session expires at
            // tick 7000.
            this.expiresAt = startedAt + ModConfig.ARENA_LOCK_MAX_TICKS.get();
            this.sealed = ModConfig.ARENA_LOCK_ENABLED.get();
            this.bossBar = new ServerBossEvent(
                    bossBarName(1),
                    color(tier),
                    BossEvent.BossBarOverlay.PROGRESS
            );
            // Membership is decided only here: alive, non-spectator players inside the box join,
            // and later arrivals are never added.
            for (ServerPlayer player : level.players()) {
                if (player.isAlive() && !player.isSpectator()
                        && ArenaLockManager.inside(player, altar)) {
                    participants.add(player.getUUID());
                    bossBar.addPlayer(player);
                }
            }
            this.participantsAtStart.addAll(participants);
            if (sealed) {
                // Must run after the loop, because announceSeal messages only the players in
                // participants.
                announceSeal(this, true);
            }
        }

        /**
         * Builds the bar title from the boss name, the localized style and tier keys, and the
         * phase number.
         */
        private Component bossBarName(int phase) {
            return Component.translatable(
                    "bossbar.bossaltar.phase",
                    bossName,
                    Component.translatable("gui.bossaltar.ritual_style." + style.name().toLowerCase(Locale.ROOT)),
                    Component.translatable("gui.bossaltar.tier." + tier.key()),
                    phase
            );
        }
    }

    /**
     * At most one session per dimension and altar position.
     */
    private static final Map<Key, Session> SESSIONS = new HashMap<>();
    /**
     * The game-time tick until which blocks around an altar stay protected after its session stops
     * protecting them.
     */
    private static final Map<Key, Long> PROTECTION_UNTIL = new HashMap<>();

    private ArenaLockManager() {
    }

    /**
     * The returned ritualId must be stored with the boss, because ownsBoss, rewardParticipants and
     * ritualDuration all compare against it.
     */
    public static UUID begin(
            ServerLevel level,
            BlockPos altar,
            DifficultyTier tier,
            RitualStyle style,
            Component bossName
    ) {
        Session session = new Session(level, altar, tier, style, bossName);
        // A second begin at the same altar replaces the earlier session and takes its boss bar
        // from the players. The old ritualId then fails the ownsBoss and rewardParticipants checks.
        Session replaced = SESSIONS.put(new Key(level.dimension(), altar), session);
        if (replaced != null) {
            replaced.bossBar.removeAllPlayers();
        }
        return session.ritualId;
    }

    /**
     * Does nothing when no session exists. It resets the title to phase 1 without touching
     * lastPhase; the next updateBossBar renames it if the computed phase differs.
     */
    public static void bossSpawned(ServerLevel level, BlockPos altar, UUID boss, Component name) {
        Session session = SESSIONS.get(new Key(level.dimension(), altar));
        if (session != null) {
            session.boss = boss;
            session.bossName = name;
            session.bossBar.setName(session.bossBarName(1));
        }
    }

    /**
     * Both the boss UUID and the ritual id must match the current session, so a boss from a
     * replaced session fails.
     */
    public static boolean ownsBoss(ServerLevel level, BlockPos altar, UUID boss, UUID ritualId) {
        Session session = SESSIONS.get(new Key(level.dimension(), altar));
        return session != null && boss.equals(session.boss) && session.ritualId.equals(ritualId);
    }

    /**
     * Returns an empty set when the session is gone or the id is stale. Callers must ask before
     * bossDied removes the session.
     */
    public static Set<UUID> rewardParticipants(ServerLevel level, BlockPos altar, UUID ritualId) {
        Session session = SESSIONS.get(new Key(level.dimension(), altar));
        return session != null && session.ritualId.equals(ritualId)
                ? Set.copyOf(session.participantsAtStart)
                : Set.of();
    }

    /**
     * A live match returns at least 1, even on the starting tick, so 0 means there is no matching
     * session.
     */
    public static long ritualDuration(ServerLevel level, BlockPos altar, UUID ritualId) {
        Session session = SESSIONS.get(new Key(level.dimension(), altar));
        return session != null && session.ritualId.equals(ritualId)
                ? Math.max(1L, level.getGameTime() - session.startedAt)
                : 0L;
    }

    /**
     * Scans every session in this level, so a player counts as a participant of any altar.
     */
    public static boolean isParticipant(ServerLevel level, ServerPlayer player) {
        return SESSIONS.values().stream().anyMatch(
                session -> session.level == level && session.participants.contains(player.getUUID())
        );
    }

    public static boolean ownsRegisteredBoss(ServerLevel level, java.util.UUID boss) {
        return SESSIONS.values().stream().anyMatch(
                session -> session.level == level && boss.equals(session.boss)
        );
    }

    /**
     * Returns null when no session in this level has this boss.
     */
    public static BlockPos altarForBoss(ServerLevel level, java.util.UUID boss) {
        return SESSIONS.values().stream()
                .filter(session -> session.level == level && boss.equals(session.boss))
                .map(session -> session.altar)
                .findFirst()
                .orElse(null);
    }

    /**
     * Ignored unless the boss matches. It removes the session but writes no grace protection,
     * which ritualCompleted handles.
     */
    public static void bossDied(ServerLevel level, BlockPos altar, java.util.UUID boss) {
        Key key = new Key(level.dimension(), altar);
        Session session = SESSIONS.get(key);
        if (session != null && boss.equals(session.boss)) {
            openSeal(session);
            SESSIONS.remove(key);
            session.bossBar.removeAllPlayers();
            ArenaHazards.stop(level, altar);
        }
    }

    /** Replaces ritual-long block protection with a 600-tick grace period; the seal itself stays. */
    public static void ritualCompleted(ServerLevel level, BlockPos altar) {
        // The grace entry is written even when no session exists. Example: completed at tick 5000,
        // protection lasts until tick 5600.
        Session session = SESSIONS.get(new Key(level.dimension(), altar));
        if (session != null) {
            session.ritualing = false;
        }
        if (ModConfig.ARENA_BLOCK_PROTECTION.get()) {
            PROTECTION_UNTIL.put(new Key(level.dimension(), altar), level.getGameTime() + 600L);
        }
    }

    /**
     * Running rituals protect their boxes first. Otherwise grace entries count while the current
     * time is before their deadline, because expired entries stay in the map until the next server
     * tick prunes them.
     */
    public static boolean protects(ServerLevel level, BlockPos pos) {
        if (!ModConfig.ARENA_BLOCK_PROTECTION.get()) {
            return false;
        }
        for (Session session : SESSIONS.values()) {
            if (session.level == level && session.ritualing && inside(pos, session.altar)) {
                return true;
            }
        }
        return PROTECTION_UNTIL.entrySet().stream().anyMatch(
                entry -> entry.getKey().dimension().equals(level.dimension())
                        && level.getGameTime() < entry.getValue()
                        && inside(pos, entry.getKey().altar())
        );
    }

    /**
     * Returns whether a session existed. Grace is added only while the ritual is still running,
     * since after completion ritualCompleted has already written one.
     */
    public static boolean cancel(ServerLevel level, BlockPos altar) {
        Session session = SESSIONS.remove(new Key(level.dimension(), altar));
        boolean removed = session != null;
        if (session != null) {
            openSeal(session);
            session.bossBar.removeAllPlayers();
            ArenaHazards.stop(level, altar);
            if (session.ritualing && ModConfig.ARENA_BLOCK_PROTECTION.get()) {
                PROTECTION_UNTIL.put(new Key(level.dimension(), altar), level.getGameTime() + 600L);
            }
        }
        return removed;
    }

    /**
     * A crossing is detected by comparing this tick's position with the previous tick's position
     * (xo, yo, zo).
     */
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        for (Session session : SESSIONS.values()) {
            if (session.level != player.serverLevel()) {
                continue;
            }
            boolean participant = session.participants.contains(player.getUUID());
            boolean currentlyInside = inside(player, session.altar);
            boolean previouslyInside = inside(player.xo, player.yo, player.zo, session.altar);

            // Outsiders who step in are pushed back whenever the seal is up, whatever the
            // escape-prevention setting. One already inside, such as a player who logged in
            // there, may move and leave.
            boolean outsiderEntered = session.sealed && !participant && currentlyInside && !previouslyInside;
            boolean participantEscaped = session.sealed && participant
                    && ModConfig.ARENA_ESCAPE_PREVENTION.get()
                    && !currentlyInside && previouslyInside;
            if (outsiderEntered || participantEscaped) {
                // Moving the player back to last tick's position undoes the crossing. Returning
                // afterwards stops more sessions from acting on the same player this tick.
                player.teleportTo(player.xo, player.yo, player.zo);
                notifyBlocked(session, player);
                return;
            }
        }
    }

    /**
     * A copy, so callers cannot change membership.
     */
    public static Set<UUID> participants(ServerLevel level, BlockPos altar) {
        Session session = SESSIONS.get(new Key(level.dimension(), altar));
        return session == null ? Set.of() : Set.copyOf(session.participants);
    }

    /**
     * Falls back to ARCANE when no session exists.
     */
    public static RitualStyle style(ServerLevel level, BlockPos altar) {
        Session session = SESSIONS.get(new Key(level.dimension(), altar));
        return session == null ? RitualStyle.ARCANE : session.style;
    }

    /**
     * Cancels every teleport of a participant in a sealed session in the same level, whatever the
     * destination.
     */
    public static void onTeleport(EntityTeleportEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !ModConfig.ARENA_ESCAPE_PREVENTION.get()) {
            return;
        }
        for (Session session : SESSIONS.values()) {
            if (session.sealed && session.level == player.serverLevel()
                    && session.participants.contains(player.getUUID())) {
                event.setCanceled(true);
                notifyBlocked(session, player);
                return;
            }
        }
    }

    /**
     * Each session prunes participants who are offline, dead or in another level, then refreshes
     * the bar. It is removed on expiry, or only unsealed if everyone is gone.
     */
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        Iterator<Map.Entry<Key, Session>> iterator = SESSIONS.entrySet().iterator();
        while (iterator.hasNext()) {
            Session session = iterator.next().getValue();
            // The loop walks a copy because it removes from participants while iterating.
            for (java.util.UUID id : Set.copyOf(session.participants)) {
                ServerPlayer player = server.getPlayerList().getPlayer(id);
                if (player == null || !player.isAlive() || player.serverLevel() != session.level) {
                    session.participants.remove(id);
                    if (player != null) {
                        session.bossBar.removePlayer(player);
                    } else {
                        // With the player offline, there is no player object to remove, so tracked
                        // bar players are matched by UUID. The copy avoids modifying the set being
                        // iterated.
                        for (ServerPlayer tracked : List.copyOf(session.bossBar.getPlayers())) {
                            if (tracked.getUUID().equals(id)) {
                                session.bossBar.removePlayer(tracked);
                            }
                        }
                    }
                }
            }
            updateBossBar(session);
            if (session.level.getGameTime() >= session.expiresAt) {
                // Removed through the iterator, since the map is being iterated here.
                iterator.remove();
                openSeal(session);
                session.bossBar.removeAllPlayers();
                ArenaHazards.stop(session.level, session.altar);
            } else if (session.participants.isEmpty() && session.sealed) {
                openSeal(session);
                ArenaHazards.stop(session.level, session.altar);
            }
        }
        // Drops grace entries whose deadline has passed or whose dimension has no loaded level.
        PROTECTION_UNTIL.entrySet().removeIf(entry -> {
            ServerLevel level = server.getLevel(entry.getKey().dimension());
            return level == null || level.getGameTime() >= entry.getValue();
        });
    }

    /**
     * Shows the message in the action bar of each online participant. A lower chime pitch marks
     * sealing and a higher one marks opening.
     */
    private static void announceSeal(Session session, boolean sealed) {
        String key = sealed
                ? "message.bossaltar.seal_started"
                : "message.bossaltar.seal_opened";
        for (java.util.UUID id : session.participants) {
            ServerPlayer player = session.level.getServer().getPlayerList().getPlayer(id);
            if (player != null) {
                player.displayClientMessage(Component.translatable(key), true);
            }
        }
        session.level.playSound(
                null,
                session.altar,
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.BLOCKS,
                0.8F,
                sealed ? 0.8F : 1.25F
        );
    }

    private static void notifyBlocked(Session session, ServerPlayer player) {
        // Set.add returns false for a repeat, which makes the notice once per player per session.
        if (!session.blockedNotified.add(player.getUUID())) {
            return;
        }
        player.displayClientMessage(Component.translatable("message.bossaltar.seal_blocked"), true);
        player.playNotifySound(
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.BLOCKS,
                0.7F,
                1.6F
        );
    }

    /**
     * Safe to call repeatedly, because only the first call after sealing announces or touches the
     * altar.
     */
    private static void openSeal(Session session) {
        if (!session.sealed) {
            return;
        }
        session.sealed = false;
        announceSeal(session, false);
        // Clears the altar's seal flag only if the block entity at that position is still an
        // altar.
        if (session.level.getBlockEntity(session.altar) instanceof BossAltarBlockEntity altar) {
            altar.setArenaSealActive(false);
        }
    }

    /**
     * With a live boss, the bar shows its health fraction. Before that, it shows ritual time
     * elapsed, capped at RITUAL_TICKS.
     */
    private static void updateBossBar(Session session) {
        int elapsed = (int) Math.min(BossAltarBlockEntity.RITUAL_TICKS, session.level.getGameTime() - session.startedAt);
        float progress;
        int phase;
        if (session.boss != null && session.level.getEntity(session.boss) instanceof LivingEntity boss) {
            // Guards against dividing by zero. Example: 60 of 100 health gives 0.6, which is phase
            // 2.
            progress = boss.getMaxHealth() <= 0F ? 0F : boss.getHealth() / boss.getMaxHealth();
            phase = progress > .66F ? 1 : progress > .33F ? 2 : 3;
        } else {
            progress = elapsed / (float) BossAltarBlockEntity.RITUAL_TICKS;
            // These thresholds are in elapsed ticks. Example: 50 ticks elapsed gives phase 2.
            phase = elapsed < 34 ? 1 : elapsed < 67 ? 2 : 3;
        }
        if (phase != session.lastPhase) {
            session.lastPhase = phase;
            session.bossBar.setName(session.bossBarName(phase));
        }
        // Clamped to 0 to 1, the range the bar accepts.
        session.bossBar.setProgress(Math.max(0F, Math.min(1F, progress)));
    }

    /**
     * The switch has one case per tier and no default.
     */
    private static BossEvent.BossBarColor color(DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> BossEvent.BossBarColor.GREEN;
            case HEROIC -> BossEvent.BossBarColor.PURPLE;
            case NIGHTMARE -> BossEvent.BossBarColor.RED;
        };
    }

    private static boolean inside(ServerPlayer player, BlockPos altar) {
        return inside(player.getX(), player.getY(), player.getZ(), altar);
    }

    /**
     * x and z are measured from the altar block's centre, and y from its base. Example: radius 8
     * and altar x 10 allow x from 2.5 to 18.5.
     */
    private static boolean inside(double x, double y, double z, BlockPos altar) {
        int radius = ModConfig.ARENA_LOCK_RADIUS.get();
        double dx = Math.abs(x - (altar.getX() + .5D));
        double dz = Math.abs(z - (altar.getZ() + .5D));
        double dy = y - altar.getY();
        return dx <= radius && dz <= radius
                && dy >= ModConfig.ARENA_LOCK_MIN_Y.get()
                && dy <= ModConfig.ARENA_LOCK_MAX_Y.get();
    }

    /**
     * A block variant using integer offsets from the altar. Example: radius 8 and altar x 10 allow
     * blocks 2 to 18.
     */
    private static boolean inside(BlockPos pos, BlockPos altar) {
        int radius = ModConfig.ARENA_LOCK_RADIUS.get();
        return Math.abs(pos.getX() - altar.getX()) <= radius
                && Math.abs(pos.getZ() - altar.getZ()) <= radius
                && pos.getY() >= altar.getY() + ModConfig.ARENA_LOCK_MIN_Y.get()
                && pos.getY() <= altar.getY() + ModConfig.ARENA_LOCK_MAX_Y.get();
    }
}
