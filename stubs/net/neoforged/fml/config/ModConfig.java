// Stand-in for net.neoforged.fml.config.ModConfig (the real one is not served here).
package net.neoforged.fml.config;

public class ModConfig {

    /** Config side. */
    public enum Type {
        CLIENT, SERVER
    }
}
