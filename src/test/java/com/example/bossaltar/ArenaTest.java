/*
 * Seals an arena with a summon and checks movement and teleports for participants, outsiders and a
 * player who logs in late, then when the seal opens: on cancel, after arenaLockMaxTicks, or when
 * the boss dies. The move helper sends a walk and runs one tick, so any push-back shows in the
 * player's position right after. The last tests check that a replaced session leaves no boss bar,
 * and that arena blocks are protected.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import host.Example;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

/** Job 10: the sealed arena keeps its participants in and others out, and guards its blocks. */
class ArenaTest {
    /** The player walks there and one tick runs, as a move from the client would arrive. */
    private static String move(Example game, double x, double z) {
        return game.run("walk " + x + " 64 " + z, "tick");
    }

    private static boolean teleportCancelled(Example game) {
        // Aims 40 blocks out on x; the output text tells whether the teleport was cancelled.
        return game.run("tp 40.5 64 0.5").contains("The teleport fails.");
    }

    @Test
    void sealedParticipantIsPushedBackOnceToldAndCannotTeleport() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []");
        game.run("place 2 64 2", "tick", "/bossaltar summon 2 64 2 minecraft:zombie", "tick");
        // Two moves to x 20.5 both end at 0.5, yet the seal message appears only once.
        String out = move(game, 20.5, 0.5) + move(game, 20.5, 0.5);
        assertEquals(0.5, game.player.getX());
        // Split with limit -1 counts the action bar message, which must appear exactly once.
        assertEquals(1, out.split("\\[action bar] The arena is sealed\\.\n", -1).length - 1, out);
        assertTrue(teleportCancelled(game));

        assertTrue(game.run("/bossaltar cancel 2 64 2").contains("The arena seal has opened."));
        move(game, 20.5, 0.5);
        assertEquals(20.5, game.player.getX());
        assertFalse(teleportCancelled(game));
        // Walking back to 0.5, 0.5 puts the player at the position the other tests start from.
        move(game, 0.5, 0.5);
    }

    @Test
    void outsiderIsKeptOutAndTheSessionEndsOnExpiryOrBossDeath() {
        Example game = Example.get();
        // Stands beside the altar at -30 64 0, so it becomes a participant while the client player
        // stays outside.
        ServerPlayer guard = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "Guard"));
        guard.moveTo(-29.5, 64, 0.5);
        game.server.getPlayerList().add(guard);
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "arenaLockMaxTicks = 40");
        game.run("place -30 64 0", "tick", "/bossaltar summon -30 64 0 minecraft:zombie", "tick");
        String entered = move(game, -16.0, 0.5);
        // The client player, starting outside, is held at x 0.5 when walking in.
        assertEquals(0.5, game.player.getX());
        assertTrue(entered.contains("[action bar] The arena is sealed.\n"), entered);
        assertTrue(guard.shown.contains("[action bar] The arena is sealed until the fight ends."));
        // Summon tick 1, move tick 2, then 37 more makes 39 ticks, one short of arenaLockMaxTicks
        // = 40.
        game.run("tick 37");
        assertFalse(guard.shown.contains("[action bar] The arena seal has opened."));
        // The 40th tick opens the seal.
        game.run("tick");
        assertTrue(guard.shown.contains("[action bar] The arena seal has opened."));
        move(game, -16.0, 0.5);
        assertEquals(-16.0, game.player.getX());
        move(game, 0.5, 0.5);

        // A session at another altar ends when its boss dies.
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []");
        // This altar seals for the default time; the 100 ticks bring up its boss.
        game.run("place -30 64 14", "tick", "/bossaltar summon -30 64 14 minecraft:zombie", "tick 100");
        // A player who logs in inside the sealed arena is no participant, yet may move there.
        ServerPlayer late = DefeatTest.join(game, "Late", -29.5, 20.5);
        // A step of one block inside the sealed arena is kept without push-back.
        late.moveTo(-28.5, 64, 20.5);
        game.run("tick");
        assertEquals(-28.5, late.getX());
        // Cleared so the check below sees only the message caused by the kill.
        guard.shown.clear();
        LivingEntity boss = (LivingEntity) RitualTest.boss(game, new BlockPos(-30, 64, 14)).orElseThrow();
        // Damage equal to the boss's health kills it.
        boss.hurt(game.level.damageSources().playerAttack(guard), boss.getHealth());
        assertTrue(guard.shown.contains("[action bar] The arena seal has opened."), guard.shown.toString());
        guard.moveTo(0.5, 64, 20.5);
        game.run("tick");
        assertEquals(20.5, guard.getZ());
    }

    @Test
    void aSessionReplacedAtTheSameAltarTakesItsBossBarAway() {
        Example game = Example.get();
        // Cooldown 0 lets the second summon replace the first session at once, 105 ticks after the
        // first.
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "summonCooldownTicks = 0");
        game.run("place 0 64 -3", "tick", "/bossaltar summon 0 64 -3 minecraft:zombie", "tick 105",
                "/bossaltar summon 0 64 -3 minecraft:zombie", "/bossaltar cancel 0 64 -3");
        // Neither the replaced session's bar nor the cancelled one's is left.
        assertTrue(game.player.bossBars.isEmpty(), game.player.bossBars.toString());
    }

    @Test
    void arenaBlocksAreProtectedDuringTheRitualAndSixHundredTicksAfter() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "arenaBlockProtection = true");
        game.run("place 10 64 10", "tick", "/bossaltar summon 10 64 10 minecraft:zombie", "tick");
        // 20 63 20 is inside the arena of the altar at 10 64 10; 20 63 -10, twenty blocks away on
        // z, is outside.
        assertTrue(game.run("break 20 63 20").contains("still stands."));
        assertTrue(game.run("break 20 63 -10").contains("is gone."));
        // The blast at the arena's corner reaches three floor blocks inside and two outside.
        assertTrue(game.run("explode 25 63 -5").contains("Blocks the blast took: 2 of 5."));

        // 1 + 99 + 598 = 698 ticks after the summon the block is still protected; the next tick
        // lifts protection.
        game.run("tick 99", "tick 598");
        assertTrue(game.run("break 20 63 20").contains("still stands."));
        game.run("tick");
        assertTrue(game.run("break 20 63 20").contains("is gone."));
        game.run("/bossaltar cancel 10 64 10");
    }
}
