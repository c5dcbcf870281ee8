/*
 * Checks the per-altar countdown that starts rituals by itself; the status text and
 * getTicksUntilSummon show the remaining ticks. A ritual it starts is NORMAL tier and uses a
 * weighted pick from the pool. A failed attempt, with no player within autoSummonPlayerRadius or
 * the last boss still alive, sets a 200-tick retry, while an empty pool waits one full interval.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.block.BossAltarBlockEntity;

import host.Example;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** Job 9: the automatic countdown starts rituals, and waits when it may not. */
class AutoSummonTest {
    private static BossAltarBlockEntity place(Example game, int x, int z) {
        game.run("place " + x + " 64 " + z, "tick");
        return (BossAltarBlockEntity) game.level.getBlockEntity(new BlockPos(x, 64, z));
    }

    @Test
    void countdownStartsANormalRitualWithAWeightedPick() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []");
        BossAltarBlockEntity altar = place(game, -4, 4);
        // Weight 1000 for warden against the other entries makes warden the expected pick;
        // interval 30 with 10 ticks gone leaves 20.
        String status = game.run("/bossaltar pool -4 64 4 weight minecraft:warden 1000",
                "/bossaltar interval -4 64 4 30", "tick 10", "/bossaltar status -4 64 4");
        assertTrue(status.contains("next auto summon: 20 ticks"), status);
        // 19 ticks leave one to go, and the 20th starts the ritual.
        game.run("tick 19");
        assertFalse(altar.isRitualActive());
        String begun = game.run("tick");
        assertTrue(altar.isRitualActive() && begun.contains("A BREACH HAS OPENED"), begun);
        assertEquals(DifficultyTier.NORMAL, altar.getDifficultyTier());
        // The boss rises 100 ticks after the ritual begins.
        assertTrue(game.run("tick 100").contains("Warden has risen!"));
        assertEquals(EntityType.WARDEN, RitualTest.boss(game, altar.getBlockPos()).orElseThrow().getType());
    }

    @Test
    void countdownRetriesWithoutPlayersOrWhileTheBossLivesAndWaitsOnAnEmptyPool() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "summonIntervalTicks = 20",
                "autoSummonPlayerRadius = 10");
        // Nobody within 10 blocks: a retry after 200 ticks.
        BossAltarBlockEntity far = place(game, 0, -30);
        // The altar at 0 -30 is about 30 blocks from the player at 0.5, 0.5, outside radius 10.
        game.run("tick 19");
        assertFalse(far.isRitualActive());
        // The retry waits 200 ticks, not the 20-tick interval.
        assertEquals(200, far.getTicksUntilSummon());

        // The player is near: a ritual, then retries while its boss lives.
        BossAltarBlockEntity near = place(game, 5, -5);
        game.run("tick 19");
        assertTrue(near.isRitualActive());
        // 100 ticks finish the ritual, then 20 more reach the countdown while the boss is still
        // alive.
        game.run("tick 100", "tick 20");
        LivingEntity boss = (LivingEntity) RitualTest.boss(game, near.getBlockPos()).orElseThrow();
        assertFalse(near.isRitualActive());
        assertEquals(200, near.getTicksUntilSummon());
        boss.hurt(game.level.damageSources().playerAttack(game.player), boss.getHealth());
        // After the kill, timer 1 makes the next tick start a ritual.
        game.run("/bossaltar timer 5 64 -5 1", "tick");
        assertTrue(near.isRitualActive());
        game.run("/bossaltar cancel 5 64 -5");

        // An altar of its own with no default pool is empty: it waits a full interval.
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "summonIntervalTicks = 20",
                "syncPools = false");
        BossAltarBlockEntity empty = place(game, -5, -5);
        game.run("tick 19");
        assertTrue(empty.getPool().isEmpty() && !empty.isRitualActive());
        // Its next attempt is a full interval of 20 ticks, not the 200 used for a retry.
        assertEquals(20, empty.getTicksUntilSummon());
    }
}
