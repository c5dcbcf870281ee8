// Stand-in for net.minecraft.client.renderer.block.ModelBlockRenderer (the real one is not served here).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Draws baked models. The stand-in draws nothing; it records which models it was asked for. */
public class ModelBlockRenderer {
    /** The models passed to renderModel, one entry per call. */
    public final List<BakedModel> rendered = new ArrayList<>();

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state,
                            BakedModel model, float red, float green, float blue, int light, int overlay) {
        rendered.add(model);
    }
}
