package com.example.bossaltar.ritual;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Dimension-aware registry for temporary per-player reward chests.
 * <p>
 * Each registered chest has a set of allowed participant UUIDs.  When the chest is emptied or
 * destroyed the registration is removed.  An optional expiry tick causes automatic cleanup even if
 * the chest is never emptied.  Enabled hoppers directly above and below the chest are disabled while
 * the chest is registered and re-enabled when the registration is removed.
 */
public final class RewardChestRegistry extends SavedData {
    private static final String DATA_NAME = "bossaltar_reward_chests";

    // ── Registration key (dimension + packed-BlockPos) ───────────────────────

    private record ChestKey(ResourceLocation dimension, long pos) {
    }

    // ── State ────────────────────────────────────────────────────────────────

    private final Map<ChestKey, ChestEntry> chests = new HashMap<>();

    /**
     * The fields are final, so an entry is changed by putting a new ChestEntry in its place.
     */
    private static final class ChestEntry {
        final Set<UUID> participants;
        final long expiresAt;
        final List<Long> suppressedHoppers;

        ChestEntry(Set<UUID> participants, long expiresAt, List<Long> suppressedHoppers) {
            this.participants = participants;
            this.expiresAt = expiresAt;
            this.suppressedHoppers = suppressedHoppers;
        }
    }

    // ── Construction ─────────────────────────────────────────────────────────

    private RewardChestRegistry() {
    }

    private static RewardChestRegistry create() {
        return new RewardChestRegistry();
    }

    private static RewardChestRegistry load(CompoundTag tag, HolderLookup.Provider provider) {
        RewardChestRegistry registry = new RewardChestRegistry();
        ListTag list = tag.getList("Chests", Tag.TAG_COMPOUND);
        for (Tag entryTag : list) {
            // getList with TAG_COMPOUND yields only compound elements, so this cast holds.
            CompoundTag entry = (CompoundTag) entryTag;
            ResourceLocation dimension = ResourceLocation.tryParse(entry.getString("Dimension"));
            // An entry whose dimension cannot be parsed is skipped.
            if (dimension == null) {
                continue;
            }
            long pos = entry.getLong("Pos");
            // A missing ExpiresAt reads as -1, which means the chest never expires. save always
            // writes the field.
            long expiresAt =
                    entry.contains("ExpiresAt") ? entry.getLong("ExpiresAt") : -1L;
            Set<UUID> participants = new HashSet<>();
            ListTag participantTags = entry.getList("Participants", Tag.TAG_STRING);
            for (Tag participantTag : participantTags) {
                try {
                    // Malformed UUID strings are skipped, and the rest of the entry still loads.
                    participants.add(UUID.fromString(participantTag.getAsString()));
                } catch (IllegalArgumentException ignored) {
                }
            }
            registry.chests.put(
                    new ChestKey(dimension, pos),
                    new ChestEntry(
                            Set.copyOf(participants),
                            expiresAt,
                            Arrays.stream(entry.getLongArray("SuppressedHoppers"))
                                    .boxed()
                                    .toList()));
        }
        return registry;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        for (Map.Entry<ChestKey, ChestEntry> e : this.chests.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.putString("Dimension", e.getKey().dimension().toString());
            entry.putLong("Pos", e.getKey().pos());
            entry.putLong("ExpiresAt", e.getValue().expiresAt);
            entry.putLongArray(
                    "SuppressedHoppers",
                    e.getValue().suppressedHoppers.stream().mapToLong(Long::longValue).toArray());
            ListTag participants = new ListTag();
            for (UUID uuid : e.getValue().participants) {
                participants.add(StringTag.valueOf(uuid.toString()));
            }
            entry.put("Participants", participants);
            list.add(entry);
        }
        tag.put("Chests", list);
        return tag;
    }

    // ── Data store helpers ───────────────────────────────────────────────────

    private static RewardChestRegistry data(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(RewardChestRegistry::create, RewardChestRegistry::load, null),
                DATA_NAME);
    }

    // ── Public API ───────────────────────────────────────────────────────────

    /**
     * Register a chest so only {@code participants} can interact with it.
     * <p>
     * On each server tick the registry checks every registered chest and removes entries whose
     * chest has been emptied, destroyed or has expired.
     *
     * @param dimension    the dimension ID of the chest
     * @param pos          the packed-BlockPos of the chest
     * @param participants set of player UUIDs that are allowed to open this chest
     * @param gameTime     current server game time (for expiry calculation)
     * @param expireTicks  ticks after {@code gameTime} when the chest becomes automatically
     *                     accessible to anyone; 0 = never auto-expire
     */
    public static void register(
            MinecraftServer server,
            ResourceLocation dimension,
            long pos,
            Set<UUID> participants,
            long gameTime,
            int expireTicks) {
        RewardChestRegistry data = data(server);
        // getLevel returns null for a dimension that is not loaded. Then no hoppers are disabled,
        // but the registration is still stored.
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, dimension));
        List<Long> hoppers = suppressAdjacentHoppers(level, BlockPos.of(pos));
        data.chests.put(
                new ChestKey(dimension, pos),
                new ChestEntry(
                        Set.copyOf(participants),
                        expireTicks == 0 ? -1L : gameTime + expireTicks,
                        hoppers));
        data.setDirty();
    }

    /**
     * Returns {@code true} if {@code player} may access the registered chest at
     * {@code dimension}/{@code packedPos}.  Returns {@code true} for any player if the
     * chest is not registered — only locked (registered) chests reject access.  An empty
     * participant set means the chest is locked for everyone until it is emptied or its
     * expiry tick is reached.
     */
    public static boolean isAllowed(
            MinecraftServer server, ResourceLocation dimension, long packedPos, UUID player) {
        ChestEntry entry = data(server).chests.get(new ChestKey(dimension, packedPos));
        // Unregistered positions are open to everyone. A registered chest with no participants
        // rejects everyone.
        return entry == null || entry.participants.contains(player);
    }

    /**
     * Returns {@code true} if the chest at {@code dimension}/{@code packedPos} is registered.
     */
    public static boolean isRegistered(
            MinecraftServer server, ResourceLocation dimension, long packedPos) {
        return data(server).chests.containsKey(new ChestKey(dimension, packedPos));
    }

    /** Remove a chest registration. */
    public static void remove(MinecraftServer server, ResourceLocation dimension, long packedPos) {
        RewardChestRegistry data = data(server);
        ChestEntry entry = data.chests.remove(new ChestKey(dimension, packedPos));
        // Hoppers are restored and the data marked dirty only when a registration was actually
        // removed.
        if (entry != null) {
            restoreHoppers(
                    server.getLevel(ResourceKey.create(Registries.DIMENSION, dimension)),
                    entry.suppressedHoppers);
            data.setDirty();
        }
    }

    // ── Server-side tick listener (auto-cleanup) ─────────────────────────────

    /**
     * Server tick handler.
     * <p>
     * For each registered chest in a loaded chunk:
     * <ul>
     *   <li><b>Unregister if empty or broken</b> – when the chest has been emptied or the chest
     *       block is gone.</li>
     *   <li><b>Unregister on expiry</b> – when {@code expiresAt} is reached even if the chest is
     *       never emptied, the chest becomes accessible to anyone.</li>
     * </ul>
     * Otherwise, newly placed enabled hoppers above or below the chest are disabled as well.
     */
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        RewardChestRegistry data = data(server);
        boolean changed = false;
        var iterator = data.chests.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ChestKey, ChestEntry> mapEntry = iterator.next();
            ChestKey key = mapEntry.getKey();
            ServerLevel level =
                    server.getLevel(ResourceKey.create(Registries.DIMENSION, key.dimension));
            if (level == null) {
                // Entries in dimensions that are not loaded stay untouched until the dimension is
                // available.
                continue;
            }
            BlockPos pos = BlockPos.of(key.pos);
            // Checking chunk loading first means getBlockEntity is never called on an unloaded
            // chunk. It also keeps a chest in an unloaded chunk from being taken as destroyed.
            if (!level.hasChunkAt(pos)) {
                // Chest is in an unloaded chunk — keep the registration for now.
                continue;
            }
            BlockEntity blockEntity = level.getBlockEntity(pos);

            boolean shouldRemove = false;
            if (!(blockEntity instanceof ChestBlockEntity chest)) {
                // Chest destroyed → remove registration
                shouldRemove = true;
            } else {
                // Emptied chest → remove registration
                if (chest.isEmpty()) {
                    shouldRemove = true;
                } else if (mapEntry.getValue().expiresAt >= 0
                        && level.getGameTime() >= mapEntry.getValue().expiresAt) {
                    // Expired → allow everyone
                    shouldRemove = true;
                }
            }

            if (shouldRemove) {
                // Hoppers are restored before the entry leaves the map, because their positions
                // exist only in this entry.
                restoreHoppers(level, mapEntry.getValue().suppressedHoppers);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the map.
                iterator.remove();
                changed = true;
            } else {
                // Only enabled hoppers are returned. One that a neighbour update switched back on
                // is disabled again, but its position stays listed once.
                List<Long> newHoppers = suppressAdjacentHoppers(level, pos);
                if (!newHoppers.isEmpty()) {
                    List<Long> combined =
                            new ArrayList<>(mapEntry.getValue().suppressedHoppers);
                    newHoppers.stream().filter(hopper -> !combined.contains(hopper)).forEach(combined::add);
                    // The combined list replaces the entry, because ChestEntry's fields cannot be
                    // changed.
                    mapEntry.setValue(
                            new ChestEntry(
                                    mapEntry.getValue().participants,
                                    mapEntry.getValue().expiresAt,
                                    List.copyOf(combined)));
                    changed = true;
                }
            }
        }
        // The data is marked dirty only when an entry was removed or a hopper was switched off.
        if (changed) {
            data.setDirty();
        }
    }

    private static List<Long> suppressAdjacentHoppers(ServerLevel level, BlockPos chestPos) {
        if (level == null) {
            return List.of();
        }
        List<Long> result = new ArrayList<>(2);
        for (BlockPos pos : List.of(chestPos.above(), chestPos.below())) {
            BlockState state = level.getBlockState(pos);
            if (state.is(Blocks.HOPPER)
                    && state.hasProperty(HopperBlock.ENABLED)
                    && state.getValue(HopperBlock.ENABLED)) {
                // Flag 3 notifies neighbours and sends the change to clients.
                level.setBlock(pos, state.setValue(HopperBlock.ENABLED, false), 3);
                result.add(pos.asLong());
            }
        }
        return List.copyOf(result);
    }

    private static void restoreHoppers(ServerLevel level, List<Long> hoppers) {
        if (level == null) {
            return;
        }
        for (long packed : hoppers) {
            BlockPos pos = BlockPos.of(packed);
            // Hoppers in unloaded chunks are skipped, so loading is never forced here.
            if (!level.hasChunkAt(pos)) {
                continue;
            }
            BlockState state = level.getBlockState(pos);
            // Only hopper blocks are touched. Any other block now at a recorded position is left
            // alone.
            if (state.is(Blocks.HOPPER) && state.hasProperty(HopperBlock.ENABLED)) {
                level.setBlock(pos, state.setValue(HopperBlock.ENABLED, true), 3);
            }
        }
    }
}
