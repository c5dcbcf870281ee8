// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (the real one is not served here).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {

    /** Renderer context. */
    class Context {
    }
}
