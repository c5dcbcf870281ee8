// Stand-in for net.minecraft.client.resources.model.ModelManager (the real one is not served here).
package net.minecraft.client.resources.model;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds the baked models. A baked model only knows its id, and models of equal ids are equal. Ids
 * that were never baked give the missing model.
 */
public class ModelManager {
    /** The model drawn in place of an unknown id. */
    private static final BakedModel MISSING_MODEL = new Baked(
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("minecraft", "missing")));

    private final Set<ModelResourceLocation> baked = new HashSet<>();

    private record Baked(ModelResourceLocation id) implements BakedModel {
    }

    /** Host: bakes a model for each id, such as those given to ModelEvent.RegisterAdditional. */
    public void bake(Collection<ModelResourceLocation> ids) {
        baked.addAll(ids);
    }

    public BakedModel getModel(ModelResourceLocation id) {
        return baked.contains(id) ? new Baked(id) : MISSING_MODEL;
    }
}
