// Stand-in for net.minecraft.core.Registry (a plain id <-> value map here).
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

/** A registry: values by id, in registration order. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idByValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** The key naming this registry (what registration events are matched on). */
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Adds a value; an id or value can only be registered once. */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id) || idByValue.containsKey(value)) {
            throw new IllegalStateException("Already registered in " + key.location() + ": " + id);
        }
        byId.put(id, value);
        idByValue.put(value, id);
        return value;
    }

    public Optional<T> getOptional(@Nullable ResourceLocation id) {
        return Optional.ofNullable(id == null ? null : byId.get(id));
    }

    public @Nullable ResourceLocation getKey(T value) {
        return idByValue.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Set<Map.Entry<ResourceKey<T>, T>> entries = new LinkedHashSet<>();
        byId.forEach((id, value) -> entries.add(new AbstractMap.SimpleImmutableEntry<>(ResourceKey.create(key, id), value)));
        return entries;
    }
}
