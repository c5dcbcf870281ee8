// Stand-in for net.minecraft.world.level.saveddata.SavedData (the real one is not served here).
package net.minecraft.world.level.saveddata;

import java.util.function.BiFunction;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/** Data saved with the world, kept in a DimensionDataStorage. */
public abstract class SavedData {
    /** Writes the data into the tag and returns it. */
    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    /**
     * Marks the data as changed since the last save. Nothing is recorded: a host save writes all
     * data that is in memory.
     */
    public void setDirty() {
    }

    /** Creates fresh data or loads it from a saved tag; the data-fixer type is not used here. */
    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer, Object type) {
    }
}
