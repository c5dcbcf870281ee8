// Stand-in for net.neoforged.neoforge.registries.DeferredHolder (the real one is not served here).
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

/** A registry entry that exists once its registry has been filled. */
public class DeferredHolder<R, T extends R> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    /** The registered value; fails before its registry was filled. */
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Registry entry not present yet: " + id);
        }
        return value;
    }

    void bind(T value) {
        this.value = value;
    }
}
