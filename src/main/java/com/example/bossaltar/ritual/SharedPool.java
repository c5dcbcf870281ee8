/*
 * Keeps one server-wide, ordered list of boss entity ids without duplicates, plus a revision
 * counter, as saved data on the overworld. get returns the instance held by the overworld's data
 * storage, loading it with load or building it with create when none is stored. load and save map
 * the list to a string list tag and the counter to an int. add and replace are the only mutators,
 * and each raises revision and marks the data dirty only when the list actually changes, so
 * callers can compare revision() to detect a change.
 */
package com.example.bossaltar.ritual;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Server-wide list of boss ids, saved with the overworld data. */
public final class SharedPool extends SavedData {
    private static final String DATA_NAME = "bossaltar_shared_pool";
    private static final String BOSSES_TAG = "Bosses";
    private static final String REVISION_TAG = "Revision";
    private static final List<ResourceLocation> VANILLA_BOSSES = List.of(
            ResourceLocation.withDefaultNamespace("wither"),
            ResourceLocation.withDefaultNamespace("warden"));

    private final List<ResourceLocation> bosses = new ArrayList<>();
    /**
     * Goes up by one on each change to bosses; create starts it at 1, and load reads 0 when the
     * tag is missing.
     */
    private int revision;

    private SharedPool() {}

    public static SharedPool create() {
        SharedPool data = new SharedPool();
        data.bosses.addAll(VANILLA_BOSSES);
        data.revision = 1;
        // Marked dirty so the seeded defaults get written even if nothing changes later.
        data.setDirty();
        return data;
    }

    public static SharedPool load(CompoundTag tag, HolderLookup.Provider registries) {
        SharedPool data = new SharedPool();
        ListTag stored = tag.getList(BOSSES_TAG, Tag.TAG_STRING);
        for (Tag value : stored) {
            ResourceLocation id = ResourceLocation.tryParse(value.getAsString());
            // Skips ids that fail to parse and any duplicates, so the list stays free of repeats
            // whatever the tag holds.
            if (id != null && !data.bosses.contains(id)) data.bosses.add(id);
        }
        data.revision = tag.getInt(REVISION_TAG);
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag stored = new ListTag();
        for (ResourceLocation id : bosses) stored.add(StringTag.valueOf(id.toString()));
        tag.put(BOSSES_TAG, stored);
        tag.putInt(REVISION_TAG, revision);
        return tag;
    }

    public static SharedPool get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(SharedPool::create, SharedPool::load, null), DATA_NAME);
    }

    /**
     * Returns false and leaves revision unchanged when id is already present; otherwise appends id
     * at the end.
     */
    public boolean add(ResourceLocation id) {
        if (bosses.contains(id)) return false;
        bosses.add(id);
        revision++;
        setDirty();
        return true;
    }

    public void replace(List<ResourceLocation> ids) {
        // distinct keeps the first occurrence of each id in order, so [a, b, a] becomes [a, b].
        // The equality check is order-sensitive, so a pure reordering still counts as a change.
        List<ResourceLocation> unique = ids.stream().distinct().toList();
        if (bosses.equals(unique)) return;
        bosses.clear();
        bosses.addAll(unique);
        revision++;
        setDirty();
    }

    public List<ResourceLocation> bosses() {
        // Returns a read-only view of the live list, so later add or replace calls show through
        // it.
        return Collections.unmodifiableList(bosses);
    }

    public int revision() {
        return revision;
    }
}
