package com.example.bossaltar;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Loads settings into the running mod the way the host reads its config files. */
final class Settings {
    private Settings() {
    }

    /** Replaces the server settings with these TOML lines; keys not named keep their defaults. */
    static void server(String... lines) {
        load(ModConfig.SPEC, lines);
    }

    /** Replaces the client settings with these TOML lines. */
    static void client(String... lines) {
        load(ClientConfig.SPEC, lines);
    }

    private static void load(ModConfigSpec spec, String... lines) {
        try {
            Path file = Files.createTempFile("bossaltar", ".toml");
            Files.writeString(file, String.join("\n", lines) + "\n");
            spec.load(file);
            Files.delete(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
