/*
 * Drives the altar's pool preset commands through the game host and checks the text they print.
 * The first test saves a weighted pool, clears it, loads it back, lists presets, deletes the
 * preset, and then shows that a load after the delete fails. The second test checks that bad names
 * are rejected and unknown names are reported. It also saves a preset at one altar and loads it at
 * another after a blacklist change, and only the entry still allowed comes back.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Example;

import org.junit.jupiter.api.Test;

/** Job 18: pool presets saved on the server and loaded into altars by command. */
class PresetTest {
    @Test
    void aSavedPresetRestoresThePoolAndItsWeights() {
        Example game = Example.get();
        // Loaded before the altar is placed, so the placement runs with colosseum generation off.
        Settings.server("generateColosseumOnPlace = false");
        String out = game.run("place 6 64 -4", "tick",
                "/bossaltar pool 6 64 -4 weight minecraft:warden 5",
                "/bossaltar pool 6 64 -4 preset save duo",
                "/bossaltar pool 6 64 -4 clear",
                "/bossaltar pool 6 64 -4 preset load duo",
                "/bossaltar pool 6 64 -4 list",
                "/bossaltar pool 6 64 -4 preset list",
                "/bossaltar pool 6 64 -4 preset delete duo",
                "/bossaltar pool 6 64 -4 preset load duo");
        assertTrue(out.contains("Saved pool preset 'duo'."), out);
        // The count of 2 matches the two entries listed on the next check: the wither at weight 1
        // and the warden, whose weight of 5 was set before saving. So a load restores weights, not
        // just ids.
        assertTrue(out.contains("Loaded pool preset 'duo' with 2 summonable entities."), out);
        assertTrue(out.contains("minecraft:wither (weight 1), minecraft:warden (weight 5)"), out);
        assertTrue(out.contains("Pool presets: ") && out.contains("duo\n"), out);
        // The failure must come straight after the delete's reply and the echoed command, which
        // ties it to the second load and not the first.
        assertTrue(out.contains("Deleted pool preset 'duo'.\n> /bossaltar pool 6 64 -4 preset load duo\n"
                + "Unknown pool preset: duo"), out);
    }

    @Test
    void presetsAreServerWideCheckTheirNamesAndSkipWhatCanNoLongerBeSummoned() {
        Example game = Example.get();
        // With syncPools off, the second altar gains entries only through the preset, so loading
        // at 6 64 6 what was saved at -6 64 4 shows that presets belong to the server rather than
        // to one altar.
        Settings.server("generateColosseumOnPlace = false", "syncPools = false");
        game.run("place -6 64 4", "place 6 64 6", "tick",
                "/bossaltar pool -6 64 4 add minecraft:wither", "/bossaltar pool -6 64 4 add minecraft:zombie");
        String out = game.run("/bossaltar pool -6 64 4 preset save bad.name",
                "/bossaltar pool -6 64 4 preset save mixed",
                "/bossaltar pool -6 64 4 preset delete nothing");
        assertTrue(out.contains("Preset names may contain only letters, numbers, underscores, and hyphens"), out);
        assertTrue(out.contains("Unknown pool preset: nothing"), out);
        // The blacklist is set after the save, so the preset still holds the zombie and the load
        // must drop it: 2 entries saved, 1 loaded.
        Settings.server("generateColosseumOnPlace = false", "syncPools = false",
                "entityBlacklist = [\"minecraft:zombie\"]");
        out = game.run("/bossaltar pool 6 64 6 preset load mixed", "/bossaltar pool 6 64 6 list");
        assertTrue(out.contains("Loaded pool preset 'mixed' with 1 summonable entities.\n"), out);
        // Checking the end of the output proves the list holds the wither line and nothing after
        // it.
        assertTrue(out.endsWith("list\nminecraft:wither (weight 1)\n"), out);
    }
}
