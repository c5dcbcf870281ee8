// Stand-in for net.neoforged.fml.ModList (the real one is not served here).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** The loaded mods, by id. Minecraft itself is always loaded. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {
        add(new ModContainer("minecraft", "Minecraft"));
    }

    public static ModList get() {
        return INSTANCE;
    }

    /** Host: marks a mod as loaded. */
    public void add(ModContainer container) {
        mods.put(container.getModId(), container);
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
