// Stand-in for net.minecraft.client.resources.model.ModelResourceLocation (the real one is not served here).
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** A model id: a resource location plus a variant. */
public record ModelResourceLocation(ResourceLocation id, String variant) {
    /** The variant of models registered on their own, outside any block state. */
    public static final String STANDALONE_VARIANT = "standalone";

    public static ModelResourceLocation standalone(ResourceLocation id) {
        return new ModelResourceLocation(id, STANDALONE_VARIANT);
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
