/*
 * Tracks which bosses and difficulty tiers each player may summon, and keeps per-player grants,
 * tier clears, trophies and a global pool in one SavedData on the overworld. Every public helper
 * gets that shared record through data(server), so all callers read and change the same maps, and
 * the Data mutators call setDirty so the game saves them. isUnlocked checks the config, the admin
 * bypass, the player's grants, the global pool in SERVER_WIDE mode and then kill statistics, and
 * records a grant when it finds a kill. After a boss falls, credit gathers the killer and nearby
 * players, records their tier clear and grant, notifies anyone newly unlocked and then adds the
 * boss to the global pool.
 */
package com.example.bossaltar.ritual;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;
import com.example.bossaltar.UnlockMode;
import com.example.bossaltar.block.BossAltarBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * Which bosses a player can summon, persisted in the overworld's saved data. A boss counts as
 * unlocked when it was granted to the player, when it is pooled globally in SERVER_WIDE mode,
 * or when the player's kill statistics show it was killed. With mode OFF every boss is free.
 */
public final class BossUnlocks {

    /**
     * Key under which the overworld's data storage files this record; if it changes, existing
     * saves load as empty data.
     */
    private static final String DATA_NAME = "bossaltar_unlocks";

    /**
     * Holds the four collections and converts them to and from NBT; its package-private mutators
     * are the ones that call setDirty.
     */
    public static final class Data extends SavedData {
        /**
         * Bosses explicitly granted to each player, keyed by UUID and kept in grant order.
         */
        private final Map<UUID, Set<ResourceLocation>> perPlayer = new HashMap<>();
        /**
         * Highest tier ordinal each player has cleared per boss; a missing entry is read as -1 by
         * hasTier.
         */
        private final Map<UUID, Map<ResourceLocation, Integer>> tierClears = new HashMap<>();
        /**
         * Tier stored with each player's first trophy per boss; grantTrophy never overwrites it.
         */
        private final Map<UUID, Map<ResourceLocation, Integer>> trophies = new HashMap<>();
        /**
         * Bosses unlocked by anyone; only isUnlocked in SERVER_WIDE mode reads it, and the linked
         * set keeps save order stable.
         */
        private final Set<ResourceLocation> global = new LinkedHashSet<>();

        /**
         * Used for a world with no saved file yet, so every collection starts empty.
         */
        public static Data create() {
            return new Data();
        }

        /**
         * Rebuilds the record from the tag written by save; each entry that fails to parse is
         * dropped on its own, so the rest of the load still succeeds.
         */
        public static Data load(CompoundTag tag, HolderLookup.Provider registries) {
            Data data = new Data();
            // Reading with the string tag type yields only string entries; tryParse returns null
            // for an invalid id, and that id is skipped.
            for (Tag t : tag.getList("Global", Tag.TAG_STRING)) {
                ResourceLocation id = ResourceLocation.tryParse(t.getAsString());
                if (id != null) data.global.add(id);
            }
            // getCompound returns an empty tag for a missing key, so a save without this section
            // loads with the map empty.
            CompoundTag players = tag.getCompound("Players");
            for (String key : players.getAllKeys()) {
                // UUID.fromString throws IllegalArgumentException on a bad key, and the catch
                // below drops only that player's entry.
                try {
                    UUID uuid = UUID.fromString(key);
                    Set<ResourceLocation> set = new LinkedHashSet<>();
                    for (Tag t : players.getList(key, Tag.TAG_STRING)) {
                        ResourceLocation id = ResourceLocation.tryParse(t.getAsString());
                        if (id != null) set.add(id);
                    }
                    data.perPlayer.put(uuid, set);
                } catch (IllegalArgumentException ignored) {
                    // Malformed UUID key - skip entry.
                }
            }
            CompoundTag tiers = tag.getCompound("TierClears");
            for (String key : tiers.getAllKeys()) {
                try {
                    UUID uuid = UUID.fromString(key);
                    CompoundTag entries = tiers.getCompound(key);
                    Map<ResourceLocation, Integer> map = new HashMap<>();
                    for (String boss : entries.getAllKeys()) {
                        ResourceLocation id = ResourceLocation.tryParse(boss);
                        int tier = entries.getInt(boss);
                        // Tiers outside 0 to 2 are discarded, so an out-of-range stored value
                        // behaves like no clear at all.
                        if (id != null && tier >= 0 && tier <= 2) {
                            map.put(id, tier);
                        }
                    }
                    data.tierClears.put(uuid, map);
                } catch (IllegalArgumentException ignored) {
                    // Malformed UUID key - skip entry.
                }
            }
            // Same per-UUID layout and 0 to 2 filter as TierClears.
            CompoundTag trophiesTag = tag.getCompound("Trophies");
            for (String key : trophiesTag.getAllKeys()) {
                try {
                    UUID uuid = UUID.fromString(key);
                    CompoundTag entries = trophiesTag.getCompound(key);
                    Map<ResourceLocation, Integer> map = new HashMap<>();
                    for (String boss : entries.getAllKeys()) {
                        ResourceLocation id = ResourceLocation.tryParse(boss);
                        int tier = entries.getInt(boss);
                        if (id != null && tier >= 0 && tier <= 2) {
                            map.put(id, tier);
                        }
                    }
                    data.trophies.put(uuid, map);
                } catch (IllegalArgumentException ignored) {
                    // Malformed UUID key - skip entry.
                }
            }
            return data;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            ListTag globalList = new ListTag();
            for (ResourceLocation id : global) {
                globalList.add(StringTag.valueOf(id.toString()));
            }
            tag.put("Global", globalList);
            CompoundTag players = new CompoundTag();
            for (Map.Entry<UUID, Set<ResourceLocation>> entry : perPlayer.entrySet()) {
                ListTag list = new ListTag();
                for (ResourceLocation id : entry.getValue()) {
                    list.add(StringTag.valueOf(id.toString()));
                }
                players.put(entry.getKey().toString(), list);
            }
            tag.put("Players", players);
            CompoundTag tiersTag = new CompoundTag();
            for (Map.Entry<UUID, Map<ResourceLocation, Integer>> entry : tierClears.entrySet()) {
                CompoundTag entries = new CompoundTag();
                for (Map.Entry<ResourceLocation, Integer> boss : entry.getValue().entrySet()) {
                    entries.putInt(boss.getKey().toString(), boss.getValue());
                }
                tiersTag.put(entry.getKey().toString(), entries);
            }
            tag.put("TierClears", tiersTag);
            CompoundTag trophiesTag = new CompoundTag();
            for (Map.Entry<UUID, Map<ResourceLocation, Integer>> entry : trophies.entrySet()) {
                CompoundTag entries = new CompoundTag();
                for (Map.Entry<ResourceLocation, Integer> boss : entry.getValue().entrySet()) {
                    entries.putInt(boss.getKey().toString(), boss.getValue());
                }
                trophiesTag.put(entry.getKey().toString(), entries);
            }
            tag.put("Trophies", trophiesTag);
            return tag;
        }

        /**
         * Checks only the explicit grant; the global pool and kill statistics are handled in
         * isUnlocked.
         */
        boolean has(UUID player, ResourceLocation boss) {
            Set<ResourceLocation> set = perPlayer.get(player);
            return set != null && set.contains(boss);
        }

        /** Per-player grant; also adds the boss to the global set. */
        boolean grant(UUID player, ResourceLocation boss) {
            // Both adds always run, so a boss the player already had is still put back into the
            // global set, for example after revokeAll emptied it; the result is true if either set
            // changed.
            boolean added = perPlayer.computeIfAbsent(player, k -> new LinkedHashSet<>()).add(boss);
            added |= global.add(boss);
            if (added) {
                setDirty();
            }
            return added;
        }

        /** Adds the boss to the global set without granting it to a player. */
        void markGlobal(ResourceLocation boss) {
            if (global.add(boss)) {
                setDirty();
            }
        }

        /** Removes the boss from the player's set and from the global set. */
        boolean revoke(UUID player, ResourceLocation boss) {
            // The boss also leaves the global set, so in SERVER_WIDE mode other players lose
            // pooled access, though a player whose statistics show a kill regains it on the next
            // isUnlocked call.
            Set<ResourceLocation> set = perPlayer.get(player);
            boolean removed = set != null && set.remove(boss);
            removed |= global.remove(boss);
            if (removed) setDirty();
            return removed;
        }

        /**
         * Drops this player's grants and tier clears and empties the global set for everyone;
         * trophies are kept, and the record is marked dirty even when nothing changed.
         */
        void revokeAll(UUID player) {
            perPlayer.remove(player);
            tierClears.remove(player);
            global.clear();
            setDirty();
        }

        /**
         * Returns the stored set itself, or an immutable empty set, so callers should copy it
         * before changing it, as listFor does.
         */
        Set<ResourceLocation> of(UUID player) {
            return perPlayer.getOrDefault(player, Set.of());
        }

        /**
         * A missing entry counts as -1, so even rank 0 needs a recorded clear; a stored 1
         * satisfies ranks 0 and 1 but not 2.
         */
        boolean hasTier(UUID player, ResourceLocation boss, int rank) {
            return tierClears.getOrDefault(player, Map.of()).getOrDefault(boss, -1) >= rank;
        }

        /**
         * Keeps only the highest rank: recording 0 after 2 leaves 2 and does not mark the record
         * dirty.
         */
        void grantTier(UUID player, ResourceLocation boss, int rank) {
            Map<ResourceLocation, Integer> map = tierClears.computeIfAbsent(player, k -> new HashMap<>());
            int current = map.getOrDefault(boss, -1);
            if (current >= rank) {
                return;
            }
            map.put(boss, rank);
            setDirty();
        }

        /** Records a trophy for a boss; returns true only when the trophy is new. */
        boolean grantTrophy(UUID player, ResourceLocation boss, int rank) {
            // Only the first rank is kept; a later call with a higher rank returns false and
            // changes nothing.
            Map<ResourceLocation, Integer> map = trophies.computeIfAbsent(player, k -> new HashMap<>());
            boolean first = !map.containsKey(boss);
            if (first) {
                map.put(boss, rank);
            }
            if (first) setDirty();
            return first;
        }
    }

    private BossUnlocks() {
    }

    /**
     * Fetches or creates the record in the overworld's storage, so all dimensions share one; the
     * null third argument passes no data-fix type.
     */
    public static Data data(MinecraftServer server) {
        return server.overworld()
                .getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(Data::create, Data::load, null), DATA_NAME);
    }

    /** Whether boss locking is configured to take effect at all. */
    public static boolean lockingActive() {
        // FORCE_UNLOCK_BOSSES overrides the mode; either that flag or mode OFF turns every boss
        // lock off.
        return !ModConfig.FORCE_UNLOCK_BOSSES.get() && ModConfig.UNLOCK_MODE.get() != UnlockMode.OFF;
    }

    /** Live check; a kill found in the player's statistics is granted on the spot. */
    public static boolean isUnlocked(ServerPlayer player, ResourceLocation boss) {
        if (!lockingActive()) {
            return true;
        }
        // Optional admin bypass.
        if (ModConfig.OPS_BYPASS_LOCK.get() && hasAdminAccess(player)) {
            return true;
        }
        Data data = data(player.server);
        if (data.has(player.getUUID(), boss)) {
            return true;
        }
        // In SERVER_WIDE mode a boss in the global set is unlocked for everybody.
        if (ModConfig.UNLOCK_MODE.get() == UnlockMode.SERVER_WIDE && data.global.contains(boss)) {
            return true;
        }
        // A kill found here becomes a stored grant, so later checks succeed from saved data;
        // because grant also fills the global set, in SERVER_WIDE mode this opens the boss for
        // everyone.
        if (hasKilled(player, boss)) {
            data.grant(player.getUUID(), boss);
            return true;
        }
        return false;
    }

    /** NORMAL is always open; with tier unlocks enabled, higher tiers need a clear of the tier below. */
    public static boolean isTierUnlocked(ServerPlayer player, ResourceLocation boss, DifficultyTier tier) {
        // Tier locks depend only on TIER_UNLOCKS and the tier, not on UNLOCK_MODE or
        // FORCE_UNLOCK_BOSSES.
        if (tier == DifficultyTier.NORMAL || !ModConfig.TIER_UNLOCKS.get()) {
            return true;
        }
        // For a tier with ordinal 2, the check below passes once a clear of ordinal 1 or higher is
        // stored, because hasTier compares with >=.
        if (ModConfig.OPS_BYPASS_LOCK.get() && hasAdminAccess(player)) {
            return true;
        }
        // Clearing tier n - 1 gives access to tier n.
        return data(player.server).hasTier(player.getUUID(), boss, tier.ordinal() - 1);
    }

    /**
     * The altar's configure permission serves as the lock bypass test.
     */
    private static boolean hasAdminAccess(ServerPlayer player) {
        return BossAltarBlock.canConfigure(player);
    }

    /**
     * An id that is not a registered entity type counts as never killed; otherwise any kill count
     * above zero counts.
     */
    private static boolean hasKilled(ServerPlayer player, ResourceLocation boss) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(boss).orElse(null);
        return type != null && player.getStats().getValue(Stats.ENTITY_KILLED.get(type)) > 0;
    }

    /** The subset of ids the player may summon. */
    public static Set<ResourceLocation> unlockedFrom(ServerPlayer player, Collection<ResourceLocation> bosses) {
        // Runs the full isUnlocked for each id, so it may record new grants from kill statistics,
        // and it keeps the input order.
        Set<ResourceLocation> result = new LinkedHashSet<>();
        for (ResourceLocation boss : bosses) {
            if (isUnlocked(player, boss)) {
                result.add(boss);
            }
        }
        return result;
    }

    /**
     * Asks whether this tier itself was cleared (its ordinal, not ordinal - 1) and ignores config
     * and admin bypass.
     */
    public static Set<ResourceLocation> tierClearsFrom(ServerPlayer player, Collection<ResourceLocation> bosses, DifficultyTier tier) {
        Set<ResourceLocation> result = new LinkedHashSet<>();
        Data data = data(player.server);
        for (ResourceLocation boss : bosses) {
            if (data.hasTier(player.getUUID(), boss, tier.ordinal())) {
                result.add(boss);
            }
        }
        return result;
    }

    /** @return true when anything was newly recorded. */
    public static boolean grant(ServerPlayer player, ResourceLocation boss) {
        return data(player.server).grant(player.getUUID(), boss);
    }

    /** Grants every summonable boss to the player. */
    public static int grantAll(ServerPlayer player) {
        // The count also includes bosses whose only change was going back into the global set, so
        // after revokeAll a repeat call can again return a nonzero count.
        int newGrants = 0;
        Data data = data(player.server);
        for (Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> entry :
                BuiltInRegistries.ENTITY_TYPE.entrySet()) {
            ResourceLocation id = entry.getKey().location();
            if (BossSummoner.isSummonable(id, entry.getValue())
                    && data.grant(player.getUUID(), id)) {
                newGrants++;
            }
        }
        return newGrants;
    }

    public static boolean revoke(ServerPlayer player, ResourceLocation boss) {
        return data(player.server).revoke(player.getUUID(), boss);
    }

    /** Records a trophy for the player; true when it is new. */
    public static boolean grantTrophy(ServerPlayer player, ResourceLocation boss, int tier) {
        return data(player.server).grantTrophy(player.getUUID(), boss, tier);
    }

    public static void revokeAll(ServerPlayer player) {
        data(player.server).revokeAll(player.getUUID());
    }

    public static List<ResourceLocation> listFor(ServerPlayer player) {
        // A copy in grant order, so the caller can change or keep it without touching saved data.
        return new ArrayList<>(data(player.server).of(player.getUUID()));
    }

    /**
     * Credit for a defeated boss. Credit goes to the killer plus every living, non-spectating
     * player within DEFEAT_CREDIT_RADIUS of the altar.
     */
    public static void credit(ServerLevel level, BlockPos altarPos, ResourceLocation bossId, @Nullable ServerPlayer killer) {
        // With no tier given, the defeat counts as a NORMAL clear.
        credit(level, altarPos, bossId, killer, DifficultyTier.NORMAL);
    }

    public static void credit(ServerLevel level, BlockPos altarPos, ResourceLocation bossId, @Nullable ServerPlayer killer,
                              DifficultyTier tier) {
        // The linked set credits each player once even when the killer is also inside the radius,
        // and keeps the killer first.
        Set<ServerPlayer> recipients = new LinkedHashSet<>();
        if (killer != null) {
            recipients.add(killer);
        }
        double radius = ModConfig.DEFEAT_CREDIT_RADIUS.get();
        // With a radius of zero or less only the killer is credited; with no killer as well nobody
        // is, but the boss still joins the global set.
        if (radius > 0) {
            // Squared distances to the altar block's centre avoid a square root; a radius of 16
            // compares against 256.
            double rangeSq = radius * radius;
            double cx = altarPos.getX() + 0.5;
            double cy = altarPos.getY() + 0.5;
            double cz = altarPos.getZ() + 0.5;
            // level.players() lists only this dimension, so players in other dimensions get no
            // credit.
            for (ServerPlayer player : level.players()) {
                if (player.isAlive()
                        && !player.isSpectator()
                        && player.distanceToSqr(cx, cy, cz) <= rangeSq) {
                    recipients.add(player);
                }
            }
        }

        Data unlockData = data(level.getServer());
        EntityType<?> bossType = BuiltInRegistries.ENTITY_TYPE.getOptional(bossId).orElse(null);
        // Falls back to the raw id as the display name when the id is not a registered entity
        // type.
        Component bossName = bossType != null ? bossType.getDescription()
                : Component.literal(bossId.toString());
        for (ServerPlayer player : recipients) {
            // The tier clear is recorded before the unlock check, so players who already had the
            // boss still gain tier progress; only new unlocks get the message and sound.
            unlockData.grantTier(player.getUUID(), bossId, tier.ordinal());
            boolean newlyUnlocked = unlockData.grant(player.getUUID(), bossId);
            if (!newlyUnlocked) continue;
            player.sendSystemMessage(Component.translatable("message.bossaltar.boss_unlocked", bossName)
                    .withStyle(ChatFormatting.GOLD));
            player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8F, 0.9F);
        }
        // Runs after the loop, so the boss joins the global pool even when no player was credited.
        unlockData.markGlobal(bossId);
    }
}
