/*
 * Names four standalone altar part models and registers them with the model event, so they are
 * baked and can later be fetched by id. draw renders one fetched model into the cutout buffer at
 * full brightness. register must have run during model registration, or getModel will not return
 * the intended model.
 */
package com.example.bossaltar.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ModelEvent;

/** Standalone part models for the altar. */
public final class AltarParts {
    public static final ModelResourceLocation RING_OUTER = part("altar_ring_outer");
    public static final ModelResourceLocation RING_INNER = part("altar_ring_inner");
    public static final ModelResourceLocation PRONG = part("altar_prong");
    public static final ModelResourceLocation SHARD = part("altar_shard");

    private AltarParts() {
    }

    /**
     * Example: "altar_prong" becomes the standalone model bossaltar:block/altar_prong.
     */
    private static ModelResourceLocation part(String name) {
        return ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("bossaltar", "block/" + name));
    }

    public static void register(ModelEvent.RegisterAdditional event) {
        event.register(RING_OUTER);
        event.register(RING_INNER);
        event.register(PRONG);
        event.register(SHARD);
    }

    /** Draws one part at full light, leaving the pose matrix untouched. */
    public static void draw(PoseStack poseStack, MultiBufferSource buffers, ModelResourceLocation id) {
        Minecraft minecraft = Minecraft.getInstance();
        BakedModel model = minecraft.getModelManager().getModel(id);
        VertexConsumer consumer = buffers.getBuffer(RenderType.cutout());
        // The null state, white tint, FULL_BRIGHT light and NO_OVERLAY draw the part untinted and
        // unaffected by world lighting, at the current top pose.
        minecraft.getBlockRenderer().getModelRenderer()
                .renderModel(poseStack.last(), consumer, null, model, 1.0F, 1.0F, 1.0F,
                        LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
    }
}
