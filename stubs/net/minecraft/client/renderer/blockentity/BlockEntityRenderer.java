// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderer (the real one is not served here).
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Draws one kind of block entity each frame. */
public interface BlockEntityRenderer<T extends BlockEntity> {
    /** The pose stack's origin is the block's corner. */
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
                int packedLight, int packedOverlay);

    /** True when the renderer must run even with the block outside the view. */
    default boolean shouldRenderOffScreen(T blockEntity) {
        return false;
    }
}
