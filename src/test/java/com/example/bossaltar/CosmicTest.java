/*
 * Drives full altar rituals with Cosmic Entropy registered in the mod list and checks which
 * effects the mod is asked to spawn, read from the lines the loggers print to stderr.
 * loadCosmicEntropy adds the mod once before any test runs. ritual swaps System.err for a Log,
 * runs the commands, restores the stream, copies WARN lines into the caller's list and returns the
 * effect kind of each spawn line. The tests run in a fixed order because the error test leaves the
 * integration off, and the first test would then get an empty list.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.ritual.CosmicHooks;

import host.Example;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Job 22: with Cosmic Entropy loaded the ritual calls its effects; an error turns them off. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CosmicTest {
    /** Takes the lines the logs print; with fail set, the first Cosmic Entropy line throws. */
    private static final class Log extends PrintStream {
        /**
         * Only text passed to println(String) is kept here; anything written another way goes to
         * the discarding stream.
         */
        private final List<String> lines = new ArrayList<>();
        /**
         * One-shot switch: it is cleared before the throw, so only the first matching line fails
         * and later Cosmic Entropy lines are recorded normally.
         */
        private boolean fail;

        Log(boolean fail) {
            super(OutputStream.nullOutputStream());
            this.fail = fail;
        }

        @Override
        public void println(String line) {
            // Matches any line from the cosmicentropy logger, spawn or not, so the failure hits
            // whichever effect call logs first.
            if (fail && line.contains(" cosmicentropy - ")) {
                fail = false;
                // The exception leaves the logging call inside the effect code, and the second
                // test checks that this ends in a single warning rather than a failed ritual.
                throw new IllegalStateException("effect failed");
            }
            lines.add(line);
        }
    }

    /** Runs a whole ritual at the altar and returns the kinds Cosmic Entropy was asked to spawn. */
    static List<String> ritual(int x, int z, boolean fail, List<String> warnings) {
        Example game = Example.get();
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []");
        String altar = x + " 64 " + z;
        Log log = new Log(fail);
        PrintStream err = System.err;
        // Swapped before the commands so every line from placing, summoning and the 100 ticks
        // reaches this Log.
        System.setErr(log);
        try {
            game.run("place " + altar, "tick", "/bossaltar summon " + altar + " minecraft:zombie", "tick 100");
        } finally {
            // Restored in finally so a failing command does not leave later tests writing into
            // this Log.
            System.setErr(err);
        }
        // The boss must exist even when an effect throws, so the error does not abort the summon.
        assertTrue(RitualTest.boss(game, new BlockPos(x, 64, z)).isPresent());
        log.lines.stream().filter(line -> line.contains(" WARN bossaltar - ")).forEach(warnings::add);
        // The sixth space-separated word of each spawn line is taken as the effect kind, so a
        // change to the log layout shifts this index.
        return log.lines.stream().filter(line -> line.contains(" cosmicentropy - spawn "))
                .map(line -> line.split(" ")[5]).toList();
    }

    @BeforeAll
    static void loadCosmicEntropy() {
        Example.get();
        // Registers the mod id so the ritual code finds the mod loaded; Example.get() runs first
        // so the game is set up before the list is touched.
        ModList.get().add(new ModContainer(CosmicHooks.MODID, "Cosmic Entropy"));
    }

    @Test
    @Order(1)
    void ritualBeginTicksBoltsAndClimaxReachItsEffects() {
        // The list is compared in order, so effects must come in this sequence: begin, the
        // periodic ticks, the bolts, then the climax, as the inline comments mark.
        assertEquals(List.of("PORTAL", "VORTEX", "HELIX", "BEAM", // begin
                "ARC", "ARC", "LIGHTNING", "ARC", "NEBULA", "LIGHTNING", "ARC", "NEBULA", // 20 to 80
                "LIGHTNING", "LIGHTNING", "LIGHTNING", "ARC", "NEBULA", // bolts at 82, 90, 96; 100
                "SHOCKWAVE", "LIGHTNING", "FIRE", "NEBULA", "SPIRAL"), ritual(3, 0, false, new ArrayList<>()));
    }

    @Test
    @Order(2)
    void anErrorDisablesTheIntegrationWithOneWarning() {
        List<String> warnings = new ArrayList<>();
        // x = -3 keeps this altar apart from the first test's altar at x = 3; the injected throw
        // leaves no spawn line recorded for the whole ritual.
        assertEquals(List.of(), ritual(-3, 0, true, warnings));
        assertEquals(1, warnings.size(), warnings.toString());
        assertTrue(warnings.get(0).contains("Cosmic Entropy integration disabled"));
        // A second ritual at another spot, now without any failure, still spawns nothing and adds
        // no warning, so the disable outlasts the ritual and warns only once.
        assertEquals(List.of(), ritual(-3, 20, false, warnings));
        assertEquals(1, warnings.size());
    }
}
