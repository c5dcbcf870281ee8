// Stand-in for net.minecraft.client.resources.model.ModelManager (the real one is not served here).
package net.minecraft.client.resources.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Holds the baked models. Ids that were never baked give the missing model. */
public class ModelManager {
    /** The model drawn in place of an unknown id. */
    private static final ModelResourceLocation MISSING =
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("minecraft", "missing"));

    private static final BakedModel MISSING_MODEL = new Baked(MISSING);

    private final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    private record Baked(ModelResourceLocation id) implements BakedModel {
    }

    /** Host: bakes a model for each id, such as those given to ModelEvent.RegisterAdditional. */
    public void bake(Collection<ModelResourceLocation> ids) {
        for (ModelResourceLocation id : ids) models.putIfAbsent(id, new Baked(id));
    }

    public BakedModel getModel(ModelResourceLocation id) {
        return models.getOrDefault(id, MISSING_MODEL);
    }
}
