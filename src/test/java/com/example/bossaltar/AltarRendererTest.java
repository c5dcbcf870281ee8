/*
 * Drives the shared Example game through text commands and single frames, then reads the last
 * frame's vertex buffers and the block model renderer's list of drawn models. The first test
 * follows one ritual from idle, through the mid-ritual parts, to the shockwave afterglow and back
 * to an empty frame. The second compares detail levels and checks that the open altar screen stops
 * all drawing. Each test ends by cancelling or running out the ritual it started.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.client.AltarParts;

import host.Example;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

/** Job 21: the altar renderer draws the ritual and the afterglow, nothing while idle or behind the screen. */
class AltarRendererTest {
    /**
     * Its presence as a key in the frame's vertex map is the sign that the afterglow is being
     * drawn.
     */
    private static final RenderType SHOCKWAVE = RenderType.eyes(
            ResourceLocation.fromNamespaceAndPath("bossaltar", "textures/effect/shockwave.png"));

    private final Example game = Example.get();

    @Test
    void drawsTheRitualAndTheAfterglowButNothingWhileIdle() {
        Settings.server("enabledHazards = []", "generateColosseumOnPlace = false");
        Settings.client();
        game.run("place 3 64 0", "tick");
        assertEquals(0, game.lastBuffers.total());
        // Fetched before the summon and inspected only afterwards, once the ritual frames have
        // added to it.
        List<BakedModel> rendered = game.minecraft.getBlockRenderer().getModelRenderer().rendered;
        game.run("/bossaltar summon 3 64 0", "tick 30");
        assertTrue(game.lastBuffers.total() > 0);
        // Thirty ticks in, the ritual parts draw but the shockwave does not yet.
        assertFalse(game.lastBuffers.vertices.containsKey(SHOCKWAVE));
        // Each frame draws two rings, four prongs and four shards, baked from the ids AltarParts registered.
        Set<BakedModel> parts = List.of(AltarParts.RING_OUTER, AltarParts.RING_INNER, AltarParts.PRONG, AltarParts.SHARD)
                .stream().map(game.minecraft.getModelManager()::getModel).collect(Collectors.toSet());
        // Four distinct models show that the four ids resolve differently, so the set comparison
        // below cannot pass through two parts sharing one model.
        assertEquals(4, parts.size());
        // The last ten entries are one frame's 2 + 4 + 4 parts, and as a set they must be exactly
        // those four models.
        assertEquals(parts, Set.copyOf(rendered.subList(rendered.size() - 10, rendered.size())));

        // 30 + 71 = 101 ticks after the summon.
        game.run("tick 71");
        assertTrue(game.lastBuffers.vertices.containsKey(SHOCKWAVE), "the afterglow draws the climax");
        game.run("tick 60");
        // At 161 ticks the afterglow has ended and nothing is drawn.
        assertEquals(0, game.lastBuffers.total());
        game.run("/bossaltar cancel 3 64 0");
    }

    @Test
    void detailFollowsQualityAndTheScreenHidesIt() {
        Settings.server("enabledHazards = []", "generateColosseumOnPlace = false", "arenaLockEnabled = false");
        game.run("place 0 64 5", "tick", "/bossaltar summon 0 64 5", "tick 60");
        assertMoreDetailAtHighQuality();
        game.run("use 0 64 5");
        game.frame();
        assertEquals(0, game.lastBuffers.total(), "nothing drawn while the screen is open");
        // Closing the screen and ticking 41 brings the ritual to 60 + 41 = 101 ticks, the point
        // where the first test saw the shockwave.
        game.run("click Done", "tick 41");
        assertTrue(game.lastBuffers.vertices.containsKey(SHOCKWAVE));
        assertMoreDetailAtHighQuality();
        // With no arguments, as at the first test's start, quality 3 does not carry over; the
        // ticks then run the afterglow out.
        Settings.client();
        game.run("tick 60");
    }

    /** Draws the same frame at quality 1 and 3. */
    private void assertMoreDetailAtHighQuality() {
        Settings.client("effectQuality = 1");
        game.frame();
        int low = game.lastBuffers.total();
        Settings.client("effectQuality = 3");
        game.frame();
        // Requiring low above zero keeps an empty frame at quality 1 from passing.
        assertTrue(low > 0 && game.lastBuffers.total() > low, low + " then " + game.lastBuffers.total());
    }
}
