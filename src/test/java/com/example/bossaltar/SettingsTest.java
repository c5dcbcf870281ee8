/*
 * Writes real server and client config files into the config folder, gets the host, and checks
 * which values took effect. The interval of 600 and the health of 150% apply. The damage of 5
 * falls back to 100%, the hazard list falls back to its five-entry default, the malformed pool id
 * is dropped leaving an empty list, and the effect quality of 99 becomes 2.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 2: the config files steer the mod, and a bad value keeps its default. */
class SettingsTest {
    @Test
    void configFilesAreReadAndBadValuesKeepTheirDefaults() throws Exception {
        Path server = Path.of("config", "bossaltar-server.toml");
        Path client = Path.of("config", "bossaltar-client.toml");
        Files.createDirectories(server.getParent());
        Files.writeString(server, String.join("\n",
                "defaultHealthPercent = 150",
                "defaultDamagePercent = 5",
                "enabledHazards = [\"lightning\", \"meteor\"]",
                "entryItems = [\"minecraft:diamond\"]",
                "defaultPool = [\"Not An Id\"]",
                "summonIntervalTicks = 600"));
        Files.writeString(client, "effectQuality = 99\n");
        // Deleting in finally keeps the files from being left behind for other tests when an
        // assertion fails.
        try {
            Example game = Example.get();
            String status = game.run("place -6 64 -6", "tick", "/bossaltar status -6 64 -6");
            assertTrue(status.contains("interval=600 ticks, health=150%, damage=100%"), status);
            assertEquals(5, ModConfig.ENABLED_HAZARDS.get().size());
            // The bare item id is stored with a count of =3 appended.
            assertEquals(List.of("minecraft:diamond=3"), ModConfig.ENTRY_ITEMS.get());
            assertEquals(List.of(), ModConfig.DEFAULT_POOL.get());
            assertEquals(2, ClientConfig.EFFECT_QUALITY.get());
        } finally {
            Files.delete(server);
            Files.delete(client);
        }
    }
}
