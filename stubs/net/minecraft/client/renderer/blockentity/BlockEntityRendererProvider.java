// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (the real one is not served here).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Builds a block entity renderer. */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What renderers get at creation. The stand-in has nothing to give. */
    class Context {
    }
}
