// Stand-in for net.minecraft.client.resources.model.ModelResourceLocation (the real one is not served here).
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A model id: a resource location plus a variant. */
public record ModelResourceLocation(ResourceLocation id, String variant) {
    /** A model registered on its own, outside any block state. */
    public static ModelResourceLocation standalone(ResourceLocation id) {
        return new ModelResourceLocation(id, "standalone");
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
