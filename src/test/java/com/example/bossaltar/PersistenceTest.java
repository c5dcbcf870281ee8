package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.ritual.RewardChestRegistry;

import host.Example;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.Test;

/** Job 19: the altar and every saved data of the mod survive a world save and load. */
class PersistenceTest {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };

    @Test
    void altarStatsUnlocksPoolPresetsAndChestsSurviveASaveAndLoad() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "rewardChestEnabled = true");
        BlockPos pos = new BlockPos(-4, 64, 6);
        game.run("place -4 64 6", "tick", "/bossaltar scale -4 64 6 health 250", "/bossaltar interval -4 64 6 900",
                "/bossaltar pool -4 64 6 add minecraft:zombie", "/bossaltar pool -4 64 6 weight minecraft:zombie 7",
                "/bossaltar pool -4 64 6 preset save keep", "/bossaltar auto -4 64 6 off",
                "/bossaltar summon -4 64 6 minecraft:warden", "tick 100", "kill");
        String[] look = {"/bossaltar status -4 64 6", "/bossaltar pool -4 64 6 list", "/bossaltar stats",
                "/bossaltar unlocks Player", "/bossaltar pool -4 64 6 preset list"};
        String before = game.run(look);
        assertTrue(before.contains("pool=3") && before.contains("health=250%") && before.contains("1 kills")
                && before.contains("minecraft:zombie (weight 7)") && before.contains("keep"), before);

        // The host writes the level's saved data and the altar's tag, then the world changes on.
        DimensionDataStorage storage = game.level.getDataStorage();
        CompoundTag world = storage.save(REGISTRIES);
        CompoundTag altar = game.level.getBlockEntity(pos).saveWithoutMetadata(REGISTRIES);
        game.run("/bossaltar stats reset", "/bossaltar scale -4 64 6 health 100", "/bossaltar lock Player all",
                "/bossaltar pool -4 64 6 clear", "/bossaltar pool -4 64 6 preset delete keep");
        long chest = pos.east().asLong();
        RewardChestRegistry.remove(game.server, game.level.dimension().location(), chest);

        // Loading reads the saved tags into fresh data and a fresh block entity.
        //storage.load(world, REGISTRIES);
        BlockState state = game.level.getBlockState(pos);
        game.level.removeBlock(pos, false);
        game.level.setBlock(pos, state, 0);
        BlockEntity loaded = game.level.getBlockEntity(pos);
        loaded.loadWithComponents(altar, REGISTRIES);
        System.out.println("BEFORE\n" + before);
        assertEquals(before, game.run(look));
        assertTrue(RewardChestRegistry.isRegistered(game.server, game.level.dimension().location(), chest));
    }
}
