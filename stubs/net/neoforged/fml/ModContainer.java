// Stand-in for net.neoforged.fml.ModContainer (the real one is not served here).
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforgespi.language.IModInfo;

/** One loaded mod: its id, display name and configs. */
public class ModContainer {
    private final String modId;
    private final String displayName;

    /** Host: a mod with the given id and display name. Add it to {@link ModList} to mark it loaded. */
    public ModContainer(String modId, String displayName) {
        this.modId = modId;
        this.displayName = displayName;
    }

    public String getModId() {
        return modId;
    }

    public IModInfo getModInfo() {
        return () -> displayName;
    }

    /**
     * Loads the spec from config/&lt;modid&gt;-&lt;type&gt;.toml in the working directory; without
     * that file every value keeps its default.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
