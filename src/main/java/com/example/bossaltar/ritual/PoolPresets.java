/*
 * Keeps named boss-pool presets, each an ordered list of entity IDs with optional weights, in the
 * overworld's saved data. get fetches the stored instance or creates an empty one. savePreset and
 * removePreset call setDirty so that save writes the change later. load accepts two stored forms:
 * a compound holding "Entities" and "Weights", or a bare string list, which gives a preset with no
 * weights.
 */
package com.example.bossaltar.ritual;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide named pool presets for boss summoning, stored with the overworld's saved data so they
 * survive server restarts.
 */
public final class PoolPresets extends SavedData {
    /**
     * IDs are unique and keep their insertion order. Weights only hold IDs from that list, with
     * values from 2 to 1000; an ID with no weight counts as 1, which is never stored.
     */
    public record Preset(List<ResourceLocation> ids, Map<ResourceLocation, Integer> weights) {
    }

    private static final String DATA_NAME = "bossaltar_pool_presets";

    /**
     * Insertion order fixes the order used by names() and save. Putting an existing name again
     * replaces its preset but keeps its place.
     */
    private final Map<String, Preset> presets = new LinkedHashMap<>();

    private PoolPresets() {
    }

    public static PoolPresets create() {
        return new PoolPresets();
    }

    public static PoolPresets load(CompoundTag tag, HolderLookup.Provider provider) {
        PoolPresets result = new PoolPresets();
        CompoundTag presetsTag = tag.getCompound("Presets");
        for (String name : presetsTag.getAllKeys()) {
            Set<ResourceLocation> ids = new LinkedHashSet<>();
            Map<ResourceLocation, Integer> weights = new HashMap<>();
            Tag rawPreset = presetsTag.get(name);
            // If the tag under this name is neither form, getList yields an empty list, and the
            // preset ends up with no entities.
            ListTag list = rawPreset instanceof CompoundTag compound
                    ? compound.getList("Entities", Tag.TAG_STRING)
                    : presetsTag.getList(name, Tag.TAG_STRING);
            for (Tag value : list) {
                ResourceLocation id = ResourceLocation.tryParse(value.getAsString());
                if (id != null) {
                    ids.add(id);
                }
            }
            if (rawPreset instanceof CompoundTag compound) {
                CompoundTag weightTag = compound.getCompound("Weights");
                for (String key : weightTag.getAllKeys()) {
                    ResourceLocation id = ResourceLocation.tryParse(key);
                    int weight = weightTag.getInt(key);
                    // Weights of 1 or less, above 1000, or for IDs missing from the entity list
                    // are dropped. For example, {a:5, b:1, c:3} with entities [a, b] keeps only
                    // a:5.
                    if (id != null && ids.contains(id) && weight > 1 && weight <= 1000) {
                        weights.put(id, weight);
                    }
                }
            }
            result.presets.put(name, new Preset(List.copyOf(ids), Map.copyOf(weights)));
        }
        return result;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag presetsTag = new CompoundTag();
        for (Map.Entry<String, Preset> entry : this.presets.entrySet()) {
            ListTag list = new ListTag();
            for (ResourceLocation id : entry.getValue().ids()) {
                list.add(StringTag.valueOf(id.toString()));
            }
            CompoundTag preset = new CompoundTag();
            preset.put("Entities", list);
            CompoundTag weights = new CompoundTag();
            for (Map.Entry<ResourceLocation, Integer> weight : entry.getValue().weights().entrySet()) {
                weights.putInt(weight.getKey().toString(), weight.getValue());
            }
            preset.put("Weights", weights);
            presetsTag.put(entry.getKey(), preset);
        }
        tag.put("Presets", presetsTag);
        return tag;
    }

    public static PoolPresets get(MinecraftServer server) {
        // Both load and create go through this factory, so each caller shares the one instance
        // held by the overworld's data storage.
        return server.overworld().getDataStorage().computeIfAbsent(new SavedData.Factory<>(PoolPresets::create, PoolPresets::load, null), DATA_NAME);
    }

    public void savePreset(String name, List<ResourceLocation> ids, Map<ResourceLocation, Integer> weights) {
        Map<ResourceLocation, Integer> validWeights = new HashMap<>();
        for (ResourceLocation id : ids) {
            // For example, ids [a, b, a] with weights {a:5, b:1} store ids [a, b] and weights
            // {a:5}.
            int weight = weights.getOrDefault(id, 1);
            if (weight > 1 && weight <= 1000) {
                validWeights.put(id, weight);
            }
        }
        // The LinkedHashSet drops duplicate IDs but keeps the first occurrence of each. An
        // existing preset with this name is overwritten.
        this.presets.put(name, new Preset(List.copyOf(new LinkedHashSet<>(ids)), Map.copyOf(validWeights)));
        this.setDirty();
    }

    public Preset getPreset(String name) {
        return this.presets.get(name);
    }

    public boolean removePreset(String name) {
        if (this.presets.remove(name) != null) {
            this.setDirty();
            return true;
        }
        return false;
    }

    /**
     * Returns a copy, so later saves or removals don't change a list already handed out.
     */
    public List<String> names() {
        return List.copyOf(this.presets.keySet());
    }
}
