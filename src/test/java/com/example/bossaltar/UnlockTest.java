/*
 * Checks, through the shared game host and direct BossUnlocks calls, which bosses and tiers a
 * player may summon under each unlock option. Each Settings.server call sets the options for the
 * checks that follow it. The expectations rely on any option a call leaves out going back to its
 * default. All three tests share one loaded game and one player, including that player's
 * statistics.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.ritual.BossUnlocks;

import host.Example;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

/** Job 14: which bosses and tiers a player may summon under each unlock rule. */
class UnlockTest {
    private static final ResourceLocation WITHER = ResourceLocation.withDefaultNamespace("wither");
    private static final ResourceLocation WARDEN = ResourceLocation.withDefaultNamespace("warden");
    private static final ResourceLocation ZOMBIE = ResourceLocation.withDefaultNamespace("zombie");

    @Test
    void aKillInThePlayersStatisticsUnlocksTheBoss() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "opsBypassLock = false");
        // The altar screen reports unlocked bosses as a count out of a total, and none are
        // unlocked before the kill statistic is raised.
        String out = game.run("place 5 64 5", "tick", "use 5 64 5", "click Done");
        assertTrue(out.contains("\"Unlocked: 0 of 2\""), out);
        // Raising the vanilla warden kill statistic is enough to unlock the warden without any
        // fight, so reopening the screen moves the count from 0 to 1.
        game.player.getStats().increment(Stats.ENTITY_KILLED.get(EntityType.WARDEN), 1);
        out = game.run("use 5 64 5", "click Done");
        assertTrue(out.contains("\"Unlocked: 1 of 2\""), out);
        assertTrue(BossUnlocks.listFor(game.player).contains(WARDEN));
    }

    @Test
    void theScreenOpensHigherTiersToPlayersWhoPassLocks() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "unlockMode = \"OFF\"");
        // With unlockMode OFF and the default operator bypass, picking the Normal tier leaves both
        // the Heroic tier and the Summon button on the screen.
        game.run("place -5 64 5", "tick", "use -5 64 5", "click 100 100", "click Normal", "tick");
        assertTrue(game.describeScreen().contains("[Heroic] at") && game.describeScreen().contains("[Summon] at"));
        // With the bypass off, the singleplayer owner no longer passes the locks, so the same
        // steps draw Summon inactive, which describeScreen marks with (off).
        Settings.server("generateColosseumOnPlace = false", "unlockMode = \"OFF\"", "opsBypassLock = false");
        game.run("click Done", "use -5 64 5", "click 100 100", "click Normal", "tick");
        assertTrue(game.describeScreen().contains("[Summon (off)] at"), game.describeScreen());
    }

    @Test
    void unlockModesBypassesAndTierUnlocks() {
        Example game = Example.get();
        ServerPlayer alpha = DefeatTest.join(game, "Alpha", 20.5, 20.5);
        ServerPlayer beta = DefeatTest.join(game, "Beta", -20.5, -20.5);
        // Under PER_PLAYER, alpha's grant opens the wither for alpha only; SERVER_WIDE then shares
        // it with beta, while the never-granted zombie stays locked.
        Settings.server("unlockMode = \"PER_PLAYER\"");
        BossUnlocks.grant(alpha, WITHER);
        assertTrue(BossUnlocks.isUnlocked(alpha, WITHER));
        assertFalse(BossUnlocks.isUnlocked(beta, WITHER));
        Settings.server("unlockMode = \"SERVER_WIDE\"");
        assertTrue(BossUnlocks.isUnlocked(beta, WITHER));
        assertFalse(BossUnlocks.isUnlocked(beta, ZOMBIE));
        // OFF and forceUnlockBosses each open the zombie without any grant.
        Settings.server("unlockMode = \"OFF\"");
        assertTrue(BossUnlocks.isUnlocked(beta, ZOMBIE));
        Settings.server("forceUnlockBosses = true");
        assertTrue(BossUnlocks.isUnlocked(beta, ZOMBIE));
        // Players who may edit altars, an operator or the singleplayer owner, pass every lock.
        beta.permissionLevel = 2;
        // On defaults, permission level 2 and the owner both pass; with opsBypassLock false
        // neither does, and Heroic stays shut.
        Settings.server();
        assertTrue(BossUnlocks.isUnlocked(beta, ZOMBIE) && BossUnlocks.isUnlocked(game.player, ZOMBIE));
        Settings.server("opsBypassLock = false");
        assertFalse(BossUnlocks.isUnlocked(beta, ZOMBIE) || BossUnlocks.isUnlocked(game.player, ZOMBIE));
        assertFalse(BossUnlocks.isTierUnlocked(beta, ZOMBIE, DifficultyTier.HEROIC));

        // Each tier opens with a clear of the tier below, credited on a defeat.
        BossUnlocks.credit(game.level, new BlockPos(-20, 64, -20), ZOMBIE, beta, DifficultyTier.NORMAL);
        // A Normal clear opens the boss and Heroic but not Nightmare, and a Heroic clear then
        // opens Nightmare; the credit goes to beta only, so alpha's Heroic stays shut.
        assertTrue(BossUnlocks.isUnlocked(beta, ZOMBIE));
        assertTrue(BossUnlocks.isTierUnlocked(beta, ZOMBIE, DifficultyTier.HEROIC));
        assertFalse(BossUnlocks.isTierUnlocked(beta, ZOMBIE, DifficultyTier.NIGHTMARE));
        BossUnlocks.credit(game.level, new BlockPos(-20, 64, -20), ZOMBIE, beta, DifficultyTier.HEROIC);
        assertTrue(BossUnlocks.isTierUnlocked(beta, ZOMBIE, DifficultyTier.NIGHTMARE));
        assertFalse(BossUnlocks.isTierUnlocked(alpha, ZOMBIE, DifficultyTier.HEROIC));
        // With tierUnlocks false, every tier is open without any clear.
        Settings.server("tierUnlocks = false");
        assertTrue(BossUnlocks.isTierUnlocked(alpha, ZOMBIE, DifficultyTier.NIGHTMARE));
    }
}
