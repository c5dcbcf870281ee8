// Stand-in for net.minecraft.world.level.block.entity.BlockEntityTicker (the real one is not served here).
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityTicker<T extends BlockEntity> {
}
