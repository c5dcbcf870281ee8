/*
 * Runs rituals on the server and reads what the client produced: the particle counter on the
 * client level, camera angles for shake, fog colour, and the number of screen fills in the last
 * frame. Each Settings.client call replaces the whole client setting set, so naming one option
 * resets the others, which the second test relies on. The tests cover timing across the ritual,
 * seal particles afterwards, switching each effect off, the open screen, and particle counts by
 * quality.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.client.AltarScreen;

import host.Example;

import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import org.junit.jupiter.api.Test;

/** Job 20: a synced altar's ritual drives particles, seal particles, shake, fog tint, vignette and flash. */
class ClientEffectsTest {
    private final Example game = Example.get();
    /**
     * Read once when the test instance is built, and used for every particle count.
     */
    private final ClientLevel client = game.minecraft.level;

    @Test
    void ritualDrivesParticlesShakeFogAndOverlayThenSealParticles() {
        Settings.server("enabledHazards = []", "generateColosseumOnPlace = false", "arenaLockRadius = 8");
        Settings.client();
        // Fifty ticks is halfway through the ritual.
        String out = game.run("place 3 64 0", "tick", "/bossaltar summon 3 64 0", "tick 50");
        assertTrue(out.contains("Started the ritual."), out);
        assertTrue(client.particlesShown > 0);
        // A non-zero pitch is the screen shake.
        assertNotEquals(0.0F, game.lastAngles.getPitch());
        // Halfway the fog leans toward purple and the screen edges darken: two gradients, no flash.
        assertTrue(game.lastFog.getRed() < 0.5F && game.lastFog.getGreen() < 0.6F, "fog " + game.lastFog.getRed());
        assertEquals(2, game.lastFrame.fills);
        game.run("tick 47");
        // At 97 ticks the flash adds a third fill.
        assertEquals(3, game.lastFrame.fills, "the flash ramps up over the last ticks");
        game.run("tick 3");
        // By 100 ticks the afterglow has turned the fog white.
        assertTrue(game.lastFog.getRed() > 0.8F, "the afterglow turns the fog white");
        // At 160 ticks shake, tint and fills are gone, and 0.5 red is the untinted fog.
        game.run("tick 60");
        assertEquals(0.0F, game.lastAngles.getPitch());
        assertEquals(0.5F, game.lastFog.getRed());
        assertEquals(0, game.lastFrame.fills);

        // The boss lives, so the arena stays sealed: only seal particles come now, until it opens.
        int sealed = client.particlesShown;
        // With the boss alive and the seal active, new particles still appear.
        game.run("tick 50");
        assertTrue(client.particlesShown > sealed, "seal particles while sealed");
        game.run("/bossaltar cancel 3 64 0", "tick");
        int opened = client.particlesShown;
        game.run("tick 50");
        // Once the seal is cancelled, the count stops rising.
        assertEquals(opened, client.particlesShown);
    }

    @Test
    void eachSettingSwitchesItsEffectOffAndTheScreenHidesThemAll() {
        Settings.server("enabledHazards = []", "generateColosseumOnPlace = false");
        Settings.client();
        game.run("place 0 64 5", "tick", "/bossaltar summon 0 64 5", "tick 60");
        // With shake and fog off, angles and fog return to rest while the two vignette fills stay.
        Settings.client("screenShake = false", "fogTint = false");
        game.frame();
        assertEquals(0.0F, game.lastAngles.getPitch());
        assertEquals(0.0F, game.lastAngles.getRoll());
        assertEquals(0.5F, game.lastFog.getRed());
        assertEquals(2, game.lastFrame.fills);
        // This call turns shake and fog back on, so only the fills vanish.
        Settings.client("screenFlash = false");
        game.frame();
        assertEquals(0, game.lastFrame.fills);
        assertNotEquals(0.0F, game.lastAngles.getPitch());
        assertNotEquals(0.5F, game.lastFog.getRed());

        Settings.client();
        // Opening the screen stops particles and every overlay effect.
        game.run("use 0 64 5");
        assertTrue(game.minecraft.screen instanceof AltarScreen);
        int shown = client.particlesShown;
        game.run("tick 5");
        assertEquals(shown, client.particlesShown, "no particles behind the screen");
        assertEquals(0.0F, game.lastAngles.getPitch());
        assertEquals(0.5F, game.lastFog.getRed());
        assertEquals(0, game.lastFrame.fills);
        // Closing it brings back the particles and the vignette.
        game.run("click Done", "tick");
        assertTrue(client.particlesShown > shown);
        assertEquals(2, game.lastFrame.fills);
        game.run("/bossaltar cancel 0 64 5");
    }

    @Test
    void particleCountFollowsQualityAndNoneWithMinimalParticles() {
        // Without the arena lock there is no seal, so each ritual spawns a fixed number of particles.
        Settings.server("enabledHazards = []", "generateColosseumOnPlace = false", "arenaLockEnabled = false");
        game.run("place -4 64 0", "tick");
        int low = ritualParticles("effectQuality = 1");
        int high = ritualParticles("effectQuality = 3");
        assertTrue(low > 0 && high > low, low + " then " + high);
        // Minimal particles suppress ritual particles entirely; the finally block restores the
        // option for later tests.
        game.minecraft.options.particles().set(ParticleStatus.MINIMAL);
        try {
            assertEquals(0, ritualParticles("effectQuality = 3"));
        } finally {
            game.minecraft.options.particles().set(ParticleStatus.ALL);
        }
    }

    /**
     * Counts the particles added across one full 60-tick ritual, ended by cancelling.
     */
    private int ritualParticles(String quality) {
        Settings.client(quality);
        int before = client.particlesShown;
        game.run("/bossaltar summon -4 64 0", "tick 60", "/bossaltar cancel -4 64 0");
        return client.particlesShown - before;
    }
}
