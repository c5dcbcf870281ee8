// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage (the real one is not served here).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Named saved data of one level, kept in memory. The host saves it all into one tag and loads it
 * back; loaded entries are read lazily by the first computeIfAbsent for their name.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private CompoundTag saved = new CompoundTag();
    private HolderLookup.Provider registries;

    /** The data under this name: in memory, else read from the last load, else new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        SavedData data = loaded.get(name);
        if (data == null) {
            data = saved.contains(name)
                    ? factory.deserializer().apply(saved.getCompound(name), registries)
                    : factory.constructor().get();
            loaded.put(name, data);
        }
        return (T) data;
    }

    /** Host: every entry as a tag under its name; entries not used since the last load are kept. */
    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag all = new CompoundTag();
        for (String key : saved.getAllKeys()) {
            all.put(key, saved.get(key));
        }
        for (Map.Entry<String, SavedData> entry : loaded.entrySet()) {
            all.put(entry.getKey(), entry.getValue().save(new CompoundTag(), registries));
        }
        return all;
    }

    /** Host: replaces everything in memory with the entries of a saved tag. */
    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        loaded.clear();
        this.saved = tag;
        this.registries = registries;
    }
}
