/*
 * Checks that the mod's saved data round-trips through NBT. The first test snapshots the level's
 * data storage and the altar block entity's tag, changes everything, loads the snapshots back and
 * compares the command output before and after. The second hand-builds tags with bad entries and
 * an older preset layout and checks what loading keeps. Both go through DimensionDataStorage save
 * and load with the same registries provider.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.ritual.BossStats;
import com.example.bossaltar.ritual.PoolPresets;
import com.example.bossaltar.ritual.RewardChestRegistry;

import host.Example;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

/** Job 19: the altar and every saved data of the mod survive a world save and load. */
class PersistenceTest {
    /**
     * Anonymous provider with no overrides, passed to every save and load call.
     */
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    @Test
    void altarStatsUnlocksPoolPresetsAndChestsSurviveASaveAndLoad() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "rewardChestEnabled = true");
        BlockPos pos = new BlockPos(-4, 64, 6);
        // Sets scaling, interval, a weighted pool entry, a preset and auto off, then kills a
        // warden, so stats, unlocks and a reward chest exist before the snapshot.
        game.run("place -4 64 6", "tick", "/bossaltar scale -4 64 6 health 250", "/bossaltar interval -4 64 6 900",
                "/bossaltar pool -4 64 6 add minecraft:zombie", "/bossaltar pool -4 64 6 weight minecraft:zombie 7",
                "/bossaltar pool -4 64 6 preset save keep", "/bossaltar auto -4 64 6 off",
                "/bossaltar summon -4 64 6 minecraft:warden", "tick 100", "kill");
        // The same read-only commands run before and after, so equal output shows status, pool,
        // stats, unlocks and presets all came back.
        String[] look = {"/bossaltar status -4 64 6", "/bossaltar pool -4 64 6 list", "/bossaltar stats",
                "/bossaltar unlocks Player", "/bossaltar pool -4 64 6 preset list"};
        String before = game.run(look);
        assertTrue(before.contains("pool=3") && before.contains("health=250%") && before.contains("1 kills")
                && before.contains("minecraft:zombie (weight 7)") && before.contains("keep"), before);

        // The host writes the level's saved data and the altar's tag, then the world changes on.
        DimensionDataStorage storage = game.level.getDataStorage();
        // Both snapshots are taken before the changes below.
        CompoundTag world = storage.save(REGISTRIES);
        CompoundTag altar = game.level.getBlockEntity(pos).saveWithoutMetadata(REGISTRIES);
        // Each command undoes something held in the snapshots, so a later match cannot come from
        // leftover state.
        game.run("/bossaltar stats reset", "/bossaltar scale -4 64 6 health 100", "/bossaltar lock Player all",
                "/bossaltar pool -4 64 6 clear", "/bossaltar pool -4 64 6 preset delete keep");
        // The reward chest's key is the packed position one block east of the altar.
        long chest = pos.east().asLong();
        RewardChestRegistry.remove(game.server, game.level.dimension().location(), chest);

        // Loading reads the saved tags into fresh data and a fresh block entity.
        storage.load(world, REGISTRIES);
        BlockState state = game.level.getBlockState(pos);
        // Removing and re-setting the block with flag 0 gives a fresh block entity, which
        // loadWithComponents then fills from the saved tag.
        game.level.removeBlock(pos, false);
        game.level.setBlock(pos, state, 0);
        BlockEntity loaded = game.level.getBlockEntity(pos);
        loaded.loadWithComponents(altar, REGISTRIES);
        assertEquals(before, game.run(look));
        assertTrue(RewardChestRegistry.isRegistered(game.server, game.level.dimension().location(), chest));
    }

    @Test
    void loadingSkipsUnreadableEntriesAndReadsOlderShapes() {
        Example game = Example.get();
        String player = game.player.getUUID().toString();
        CompoundTag stats = new CompoundTag();
        // Negative damage is read back as 0.0, as asserted below.
        stats.putDouble("Damage", -5);
        stats.putInt("Deaths", 2);
        CompoundTag players = new CompoundTag();
        players.put(player, stats);
        // An entry under a key that is not a UUID is dropped, which leaves one leaderboard row.
        players.put("not-a-uuid", stats.copy());
        // A preset stored as a bare list of id strings; it is still read, and the entry that is
        // not a valid id is dropped.
        ListTag oldPreset = new ListTag();
        oldPreset.add(StringTag.valueOf("minecraft:wither"));
        oldPreset.add(StringTag.valueOf("Not An Id"));
        BlockPos chestPos = new BlockPos(20, 64, 20);
        CompoundTag chest = new CompoundTag();
        // No ExpiresAt is written, so this chest never expires.
        chest.putString("Dimension", "minecraft:overworld");
        chest.putLong("Pos", chestPos.asLong());
        ListTag allowed = new ListTag();
        // "bad" is not a UUID and is skipped, while the real player's id is kept.
        allowed.add(StringTag.valueOf("bad"));
        allowed.add(StringTag.valueOf(player));
        chest.put("Participants", allowed);
        CompoundTag world = new CompoundTag();
        world.put("bossaltar_stats", wrap("Players", players));
        world.put("bossaltar_pool_presets", wrap("Presets", wrap("old", oldPreset)));
        ListTag chests = new ListTag();
        chests.add(chest);
        world.put("bossaltar_reward_chests", wrap("Chests", chests));
        // Loads the hand-built tags, keyed by the names the storage looks up for each kind of
        // saved data.
        game.level.getDataStorage().load(world, REGISTRIES);
        game.level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
        ((ChestBlockEntity) game.level.getBlockEntity(chestPos)).setItem(0, new ItemStack(Items.DIAMOND));

        assertEquals(0.0, BossStats.data(game.server).totalDamage(game.player.getUUID()));
        assertEquals(1, BossStats.data(game.server).leaderboard(10).size());
        // The old-shape preset shows up in the list by its name.
        assertTrue(game.run("/bossaltar pool 0 0 0 preset list", "tick 5").contains("Pool presets: old\n"));
        assertEquals(List.of(ResourceLocation.withDefaultNamespace("wither")),
                PoolPresets.get(game.server).getPreset("old").ids());
        // Without ExpiresAt the chest never expires; the bad participant is skipped, the good one kept.
        ResourceLocation overworld = game.level.dimension().location();
        assertTrue(RewardChestRegistry.isRegistered(game.server, overworld, chestPos.asLong()));
        assertTrue(RewardChestRegistry.isAllowed(game.server, overworld, chestPos.asLong(), game.player.getUUID()));
        // A random UUID was never listed, so it is refused.
        assertFalse(RewardChestRegistry.isAllowed(game.server, overworld, chestPos.asLong(), UUID.randomUUID()));
    }

    /**
     * Builds a one-key compound, used to nest each payload under the key its reader expects.
     */
    private static CompoundTag wrap(String key, Tag value) {
        CompoundTag tag = new CompoundTag();
        tag.put(key, value);
        return tag;
    }
}
