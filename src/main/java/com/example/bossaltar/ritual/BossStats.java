/*
 * Keeps per-player boss statistics (kills per boss type, fastest kill ticks per tier, damage dealt
 * and deaths), plus a set of players marked as discovered, in one SavedData held by the overworld.
 * The static helpers fetch that Data through data() on every call and forward to its instance
 * methods. Each update method refreshes the player's entry and calls setDirty so the game later
 * writes it through save(). load() rebuilds the same tag layout that save() writes, dropping
 * entries whose UUID or boss id fails to parse.
 */
package com.example.bossaltar.ritual;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/** Player-owned statistics for altar bosses, persisted in the overworld data storage. */
public final class BossStats {
    private static final String DATA_NAME = "bossaltar_stats";

    public static Data data(MinecraftServer server) {
        // Returns the stored instance if one exists; otherwise it loads it from disk with
        // Data::load or creates an empty one with Data::create. The null third argument supplies
        // no data-fixer type.
        return server.overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(Data::create, Data::load, null), DATA_NAME);
    }

    public static List<LeaderboardEntry> leaderboard(MinecraftServer server, int limit) {
        return data(server).leaderboard(limit);
    }

    public static void recordKill(ServerPlayer player, ResourceLocation bossType, int tier, long elapsedTicks) {
        data(player.server).recordKill(player, bossType, tier, elapsedTicks);
    }

    public static void recordDamage(ServerPlayer player, double amount) { data(player.server).recordDamage(player, amount); }
    public static void recordDeath(ServerPlayer player) { data(player.server).recordDeath(player); }
    /**
     * Returns true only the first time a given player is marked, because it passes on the result
     * of Set.add.
     */
    public static boolean markDiscovered(ServerPlayer player) { return data(player.server).markDiscovered(player.getUUID()); }

    public record LeaderboardEntry(String name, int kills, double damage, int deaths) {}

    private static final class PlayerStats {
        private String name = "Unknown";
        private double damage;
        private int deaths;
        private final Map<ResourceLocation, Integer> kills = new HashMap<>();
        // Fastest kill ticks per boss, indexed Normal, Heroic, Nightmare.
        private final Map<ResourceLocation, long[]> fastest = new HashMap<>();

        /**
         * Sums the kill counts over all boss types, so 3 kills of one boss and 2 of another give
         * 5.
         */
        private int totalKills() { return kills.values().stream().mapToInt(Integer::intValue).sum(); }
    }

    public static final class Data extends SavedData {
        private final Map<UUID, PlayerStats> players = new HashMap<>();
        private final Set<UUID> discovered = new HashSet<>();

        public static Data create() { return new Data(); }

        public static Data load(CompoundTag tag, HolderLookup.Provider registries) {
            Data data = new Data();
            // Discovered entries that are not valid UUID strings are skipped one by one, so the
            // rest of the load still runs.
            for (Tag entry : tag.getList("Discovered", Tag.TAG_STRING)) {
                try { data.discovered.add(UUID.fromString(entry.getAsString())); }
                catch (IllegalArgumentException ignored) {}
            }
            CompoundTag players = tag.getCompound("Players");
            for (String key : players.getAllKeys()) {
                // The try wraps a whole player, so a key that is not a UUID skips only that
                // player.
                try {
                    UUID id = UUID.fromString(key);
                    CompoundTag saved = players.getCompound(key);
                    PlayerStats stats = new PlayerStats();
                    stats.name = saved.getString("Name");
                    // Negative stored damage or deaths are clamped to zero.
                    stats.damage = Math.max(0, saved.getDouble("Damage"));
                    stats.deaths = Math.max(0, saved.getInt("Deaths"));
                    CompoundTag kills = saved.getCompound("Kills");
                    CompoundTag fastest = saved.getCompound("Fastest");
                    for (String bossKey : kills.getAllKeys()) {
                        ResourceLocation boss = ResourceLocation.tryParse(bossKey);
                        if (boss == null) continue;
                        stats.kills.put(boss, Math.max(0, kills.getInt(bossKey)));
                        // A boss with no Fastest entry reads as an empty compound, so all three
                        // times load as 0, which means no time recorded.
                        CompoundTag times = fastest.getCompound(bossKey);
                        stats.fastest.put(boss, new long[] {
                            times.getLong("Normal"), times.getLong("Heroic"), times.getLong("Nightmare")
                        });
                    }
                    data.players.put(id, stats);
                } catch (IllegalArgumentException ignored) {}
            }
            return data;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            CompoundTag players = new CompoundTag();
            for (var entry : this.players.entrySet()) {
                PlayerStats stats = entry.getValue();
                CompoundTag saved = new CompoundTag();
                saved.putString("Name", stats.name);
                saved.putDouble("Damage", stats.damage);
                saved.putInt("Deaths", stats.deaths);
                CompoundTag kills = new CompoundTag(), fastest = new CompoundTag();
                for (var kill : stats.kills.entrySet()) {
                    kills.putInt(kill.getKey().toString(), kill.getValue());
                    // Fastest times are written only for bosses that have a kill count, and a
                    // missing array is written as zeros.
                    long[] times = stats.fastest.getOrDefault(kill.getKey(), new long[] {0, 0, 0});
                    CompoundTag t = new CompoundTag();
                    t.putLong("Normal", times[0]); t.putLong("Heroic", times[1]); t.putLong("Nightmare", times[2]);
                    fastest.put(kill.getKey().toString(), t);
                }
                saved.put("Kills", kills); saved.put("Fastest", fastest);
                players.put(entry.getKey().toString(), saved);
            }
            tag.put("Players", players);
            ListTag discoveredTag = new ListTag();
            for (UUID id : discovered) discoveredTag.add(StringTag.valueOf(id.toString()));
            tag.put("Discovered", discoveredTag);
            return tag;
        }

        private PlayerStats player(ServerPlayer player) {
            // Creates the entry on first use and always overwrites the name with the current
            // profile name, so the leaderboard shows the latest name.
            PlayerStats stats = this.players.computeIfAbsent(player.getUUID(), ignored -> new PlayerStats());
            stats.name = player.getGameProfile().getName();
            return stats;
        }

        public void recordKill(ServerPlayer player, ResourceLocation boss, int tier, long ticks) {
            PlayerStats stats = player(player);
            stats.kills.merge(boss, 1, Integer::sum);
            long[] times = stats.fastest.computeIfAbsent(boss, ignored -> new long[] {0, 0, 0});
            // Tier indexes the array as 0 Normal, 1 Heroic, 2 Nightmare. An out-of-range tier or
            // non-positive ticks still counts the kill but leaves the times unchanged. A stored 0
            // means unset: with times[1]=0, a 1200-tick kill stores 1200, a later 900 replaces it,
            // and 1500 does not.
            if (tier >= 0 && tier < times.length && ticks > 0 && (times[tier] == 0 || ticks < times[tier]))
                times[tier] = ticks;
            setDirty();
        }

        public void recordDamage(ServerPlayer player, double amount) {
            // Rejects zero, negative, NaN and infinite amounts, so the running total stays finite
            // and non-negative.
            if (amount <= 0 || !Double.isFinite(amount)) return;
            player(player).damage += amount;
            setDirty();
        }

        public void recordDeath(ServerPlayer player) {
            player(player).deaths++;
            setDirty();
        }

        public int totalKills(UUID player) {
            PlayerStats stats = this.players.get(player); return stats == null ? 0 : stats.totalKills();
        }

        public double totalDamage(UUID player) {
            PlayerStats stats = this.players.get(player); return stats == null ? 0 : stats.damage;
        }

        public int deaths(UUID player) {
            PlayerStats stats = this.players.get(player); return stats == null ? 0 : stats.deaths;
        }

        public Map<ResourceLocation, Integer> kills(UUID player) {
            // Returns a copy so callers cannot change the stored counts.
            PlayerStats stats = this.players.get(player); return stats == null ? Map.of() : Map.copyOf(stats.kills);
        }

        public Map<ResourceLocation, long[]> fastest(UUID player) {
            PlayerStats stats = this.players.get(player);
            if (stats == null) return Map.of();
            Map<ResourceLocation, long[]> copy = new HashMap<>();
            // Each array is cloned because recordKill updates the stored arrays in place.
            stats.fastest.forEach((boss, times) -> copy.put(boss, times.clone()));
            return copy;
        }

        public List<LeaderboardEntry> leaderboard(int limit) {
            // Sorts by damage, highest first, and breaks ties by total kills, highest first. For
            // example, C with 800 damage, B with 500 damage and 4 kills, and A with 500 damage and
            // 2 kills come out as C, B, A. A negative limit makes Stream.limit throw
            // IllegalArgumentException.
            return this.players.values().stream()
                    .map(stats -> new LeaderboardEntry(stats.name, stats.totalKills(), stats.damage, stats.deaths))
                    .sorted(Comparator.comparingDouble(LeaderboardEntry::damage).reversed()
                            .thenComparing(Comparator.comparingInt(LeaderboardEntry::kills).reversed()))
                    .limit(limit).toList();
        }

        /**
         * Clears only the player statistics; the discovered set is kept.
         */
        public void reset() { this.players.clear(); setDirty(); }

        public boolean markDiscovered(UUID player) {
            boolean added = discovered.add(player);
            if (added) setDirty();
            return added;
        }
    }

    private BossStats() {}
}
