/*
 * Checks the reward chest placed beside an altar after a fight. The chest is filled, registered to
 * the nearby players, and refused to anyone else for opening, breaking, explosions, pistons and
 * hoppers until it is emptied. The second test runs two fights at one altar and expects a filled
 * chest on the altar's west side. The third registers chests directly through RewardChestRegistry
 * and shows that registration ends on a credited break, on removal of the block, and when its tick
 * lifetime runs out.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.ritual.RewardChestRegistry;

import host.Example;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** Job 13: the reward chest beside the altar stays locked to the fight's players until released. */
class RewardChestTest {
    /**
     * Looks the chest up by dimension id and packed position, the same key that register is given
     * in the third test.
     */
    private static boolean registered(Example game, BlockPos pos) {
        return RewardChestRegistry.isRegistered(game.server, game.level.dimension().location(), pos.asLong());
    }

    /**
     * Reads the hopper's ENABLED flag; the tests expect it false beside a locked chest and true
     * again after release.
     */
    private static boolean enabled(Example game, BlockPos pos) {
        return game.level.getBlockState(pos).getValue(HopperBlock.ENABLED);
    }

    @Test
    void rewardChestIsFilledAndLockedToParticipantsUntilEmptied() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "rewardChestEnabled = true");
        // One player stands a couple of blocks from the altar and is credited with the fight; the
        // other stands about 30 blocks away and is refused later.
        ServerPlayer ally = DefeatTest.join(game, "Ally", 2.5, 2.5);
        ServerPlayer stranger = DefeatTest.join(game, "Stranger", 30.5, 30.5);
        BlockPos chestPos = new BlockPos(4, 64, 0);
        // A hopper is put on top of the future chest spot before the fight, to check that filling
        // the chest switches it off.
        game.level.setBlock(chestPos.above(), Blocks.HOPPER.defaultBlockState(), 3);
        // The altar is at x 3 and the chest is expected at x 4; 100 ticks let the ritual finish
        // and raise the warden before the kill.
        game.run("place 3 64 0", "tick", "/bossaltar summon 3 64 0 minecraft:warden", "tick 100", "kill");
        ChestBlockEntity chest = (ChestBlockEntity) game.level.getBlockEntity(chestPos);
        assertFalse(chest.isEmpty());
        assertFalse(enabled(game, chestPos.above()));

        var click = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(stranger, chestPos));
        assertTrue(click.isCanceled());
        // The refusal appears as the last line the far player was shown, in the action bar.
        assertEquals("[action bar] This reward chest is not yours.", stranger.shown.get(stranger.shown.size() - 1));
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(ally, chestPos)).isCanceled());
        // A break by a player outside the fight is cancelled; the credited break is tested in the
        // third test.
        assertTrue(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, chestPos, stranger)).isCanceled());
        // The blast beside the chest reaches the chest and the floor, and takes only the floor.
        assertTrue(game.run("explode 4 64 1").contains("Blocks the blast took: 1 of 2."));
        // A piston at x 5 pushing in the -x direction toward the locked chest must not move.
        assertTrue(game.run("piston 5 64 0 -1 0 0").contains("The piston does not move."));

        // A hopper placed under the locked chest is switched off at the next tick.
        game.level.setBlock(chestPos.below(), Blocks.HOPPER.defaultBlockState(), 3);
        game.run("tick");
        assertFalse(enabled(game, chestPos.below()));

        // Emptying every slot is what ends the lock; the following tick notices the empty chest
        // and releases it.
        for (int slot = 0; slot < chest.getContainerSize(); slot++) {
            chest.setItem(slot, ItemStack.EMPTY);
        }
        game.run("tick");
        assertFalse(registered(game, chestPos));
        // Both hoppers, the one above and the one added below, are switched back on once the chest
        // is released.
        assertTrue(enabled(game, chestPos.above()) && enabled(game, chestPos.below()));
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(stranger, chestPos)).isCanceled());
    }

    @Test
    void aLaterFightFillsItsOwnChestBesideAnEarlierOne() {
        Example game = Example.get();
        // A cooldown of 0 lets the second summon start at once after the first fight.
        Settings.server("generateColosseumOnPlace = false", "rewardChestEnabled = true", "summonCooldownTicks = 0");
        game.run("place 3 64 10", "tick");
        for (int fight = 0; fight < 2; fight++) {
            game.run("/bossaltar summon 3 64 10 minecraft:zombie", "tick 100", "kill");
        }
        // The altar is at x 3 and the first test's chest sits at x 4, so this checks that the
        // second fight filled a chest on the west side at x 2.
        assertFalse(((ChestBlockEntity) game.level.getBlockEntity(new BlockPos(2, 64, 10))).isEmpty());
    }

    @Test
    void registrationEndsWhenTheChestIsBrokenRemovedOrExpired() {
        Example game = Example.get();
        BlockPos broken = new BlockPos(-10, 64, -10);
        BlockPos removed = new BlockPos(-8, 64, -10);
        BlockPos expiring = new BlockPos(-6, 64, -10);
        ServerPlayer ally = DefeatTest.join(game, "Ally", -9.5, -9.5);
        for (BlockPos pos : List.of(broken, removed, expiring)) {
            game.level.setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);
            ((ChestBlockEntity) game.level.getBlockEntity(pos)).setItem(0, new ItemStack(Items.DIAMOND));
            // Only the expiring chest gets a lifetime of 3 ticks from the current game time; the
            // other two are released by a break and by removal.
            RewardChestRegistry.register(game.server, game.level.dimension().location(), pos.asLong(),
                    Set.of(ally.getUUID()), game.level.getGameTime(), pos == expiring ? 3 : 0);
        }
        // A credited player may break the chest, and that break releases it.
        assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, broken, ally)).isCanceled());
        assertFalse(registered(game, broken));
        // Removing the block posts no break event, so this release has to come from the tick
        // check.
        game.level.removeBlock(removed, false);
        game.run("tick 2");
        assertFalse(registered(game, removed));
        // Registered at game time t with lifetime 3, the chest is still held at t+2 and released
        // at t+3 by the next tick.
        assertTrue(registered(game, expiring));
        game.run("tick");
        assertFalse(registered(game, expiring));
    }
}
