// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderer (the real one is not served here).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
}
