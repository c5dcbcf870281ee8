// Stand-in for net.minecraft.world.phys.BlockHitResult (the real one is not served here).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Where a player's click met a block; only the block position is kept. */
public class BlockHitResult {
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        this.blockPos = blockPos;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }
}
