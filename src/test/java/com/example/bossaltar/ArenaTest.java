package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import host.Example;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import org.junit.jupiter.api.Test;

/** Job 10: the sealed arena keeps its participants in and others out, and guards its blocks. */
class ArenaTest {
    /** Moves the player and runs one tick, as a move from the client would arrive. */
    private static String move(Example game, double x, double z) {
        game.player.moveTo(x, 64, z);
        return game.run("tick");
    }

    private static boolean teleportCancelled(Example game) {
        return NeoForge.EVENT_BUS.post(new EntityTeleportEvent(game.player)).isCanceled();
    }

    @Test
    void sealedParticipantIsPushedBackOnceToldAndCannotTeleport() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []");
        game.run("place 2 64 2", "tick", "/bossaltar summon 2 64 2 minecraft:zombie", "tick");
        String out = move(game, 20.5, 0.5) + move(game, 20.5, 0.5);
        assertEquals(0.5, game.player.getX());
        assertEquals(1, out.split("\\[action bar] The arena is sealed\\.\n", -1).length - 1, out);
        assertTrue(teleportCancelled(game));

        assertTrue(game.run("/bossaltar cancel 2 64 2").contains("The arena seal has opened."));
        move(game, 20.5, 0.5);
        assertEquals(20.5, game.player.getX());
        assertFalse(teleportCancelled(game));
        move(game, 0.5, 0.5);
    }

    @Test
    void outsiderIsKeptOutAndTheSessionEndsOnExpiryOrBossDeath() {
        Example game = Example.get();
        ServerPlayer guard = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "Guard"));
        guard.moveTo(-29.5, 64, 0.5);
        game.server.getPlayerList().add(guard);
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "arenaLockMaxTicks = 40");
        game.run("place -30 64 0", "tick", "/bossaltar summon -30 64 0 minecraft:zombie", "tick");
        String entered = move(game, -16.0, 0.5);
        assertEquals(0.5, game.player.getX());
        assertTrue(entered.contains("[action bar] The arena is sealed.\n"), entered);
        assertTrue(guard.shown.contains("[action bar] The arena is sealed until the fight ends."));
        game.run("tick 37");
        assertFalse(guard.shown.contains("[action bar] The arena seal has opened."));
        game.run("tick");
        assertTrue(guard.shown.contains("[action bar] The arena seal has opened."));
        move(game, -16.0, 0.5);
        assertEquals(-16.0, game.player.getX());
        move(game, 0.5, 0.5);

        // A session at another altar ends when its boss dies.
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []");
        game.run("place -30 64 14", "tick", "/bossaltar summon -30 64 14 minecraft:zombie", "tick 100");
        guard.shown.clear();
        LivingEntity boss = (LivingEntity) RitualTest.boss(game, new BlockPos(-30, 64, 14)).orElseThrow();
        boss.hurt(game.level.damageSources().playerAttack(guard), boss.getHealth());
        assertTrue(guard.shown.contains("[action bar] The arena seal has opened."), guard.shown.toString());
        guard.moveTo(0.5, 64, 20.5);
        game.run("tick");
        assertEquals(20.5, guard.getZ());
    }

    @Test
    void aSessionReplacedAtTheSameAltarTakesItsBossBarAway() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "summonCooldownTicks = 0");
        game.run("place 0 64 -3", "tick", "/bossaltar summon 0 64 -3 minecraft:zombie", "tick 105",
                "/bossaltar summon 0 64 -3 minecraft:zombie", "/bossaltar cancel 0 64 -3");
        assertTrue(game.player.bossBars.isEmpty(), game.player.bossBars.toString());
    }

    @Test
    void arenaBlocksAreProtectedDuringTheRitualAndSixHundredTicksAfter() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "arenaBlockProtection = true");
        BlockPos inside = new BlockPos(20, 63, 20);
        BlockPos outside = new BlockPos(20, 63, -10);
        game.run("place 10 64 10", "tick", "/bossaltar summon 10 64 10 minecraft:zombie", "tick");
        assertTrue(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, inside, game.player)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, outside, game.player)).isCanceled());
        List<BlockPos> blown = new ArrayList<>(List.of(inside, outside));
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(game.level, blown));
        assertEquals(List.of(outside), blown);

        game.run("tick 99", "tick 598");
        assertTrue(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, inside, game.player)).isCanceled());
        game.run("tick");
        assertFalse(NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(game.level, inside, game.player)).isCanceled());
        game.run("/bossaltar cancel 10 64 10");
    }
}
