package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Example;

import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

/** Job 11: arena hazards after the grace time, telegraphed, then applied to a participant. */
class HazardTest {
    @Test
    void poisonIsTelegraphedThenAppliedWithIntensityTimesTierTimesRamp() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = [\"poison\"]",
                "hazardGraceTicks = 10", "hazardTelegraphTicks = 20", "poisonHazardInterval = 40",
                "normalHazardMultiplier = 2.0");
        game.run("place -3 64 -3", "tick", "/bossaltar summon -3 64 -3 minecraft:zombie");
        int particles = game.level.particlesShown;
        game.run("tick 9");
        assertEquals(particles, game.level.particlesShown);
        game.run("tick");
        assertTrue(game.level.particlesShown > particles);
        game.run("tick 19");
        assertNull(game.player.getEffect(MobEffects.POISON));
        game.run("tick");
        // Scheduled at elapsed 10: 60 ticks x 1.0 x 2.0 x (0.5 + 0.5 x 10 / 100), less this tick.
        assertEquals(65, game.player.getEffect(MobEffects.POISON).getDuration());
        game.run("tick 70");
    }

    @Test
    void lightningDebrisDarknessAndVentsStrikeTheirTarget() {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false",
                "enabledHazards = [\"lightning\", \"debris\", \"darkness\"]", "hazardGraceTicks = 20",
                "hazardTelegraphTicks = 20", "lightningHazardInterval = 20", "debrisHazardInterval = 20",
                "darknessHazardInterval = 20");
        game.player.setHealth(20.0F);
        game.run("place 3 64 3", "tick", "/bossaltar summon 3 64 3 minecraft:zombie", "tick 39");
        assertEquals(20.0F, game.player.getHealth());
        game.run("tick");
        // Intensity 2.0 x 0.6 deals 2.4 each; darkness 60 x 0.6 ticks, less this tick.
        assertEquals(15.2F, game.player.getHealth(), 1e-4);
        assertEquals(35, game.player.getEffect(MobEffects.DARKNESS).getDuration());
        game.run("/bossaltar cancel 3 64 3");

        // Without the seal the participant may stand 18 blocks off on both axes: the vents are
        // pulled in to 14 off, where the player then steps.
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = [\"vents\"]",
                "arenaLockEnabled = false", "hazardGraceTicks = 0", "hazardTelegraphTicks = 20",
                "ventsHazardInterval = 20");
        game.player.setHealth(20.0F);
        game.run("place -12 64 -12", "tick", "/bossaltar summon -12 64 -12 minecraft:zombie");
        game.player.moveTo(6.5, 64, 6.5);
        game.run("tick 20");
        game.player.moveTo(2.5, 64, 2.5);
        game.run("tick 19");
        assertEquals(20.0F, game.player.getHealth());
        game.run("tick");
        // Two vents of 2.4 each, and burning.
        assertEquals(15.2F, game.player.getHealth(), 1e-4);
        assertEquals(79, game.player.getRemainingFireTicks());
        game.run("/bossaltar cancel -12 64 -12");
        game.player.moveTo(0.5, 64, 0.5);
        game.player.setHealth(20.0F);
    }
}
