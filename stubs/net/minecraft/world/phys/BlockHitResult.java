// Stand-in for net.minecraft.world.phys.BlockHitResult (the real one is not served here).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Where a player's click met a block. */
public class BlockHitResult {
    private final Vec3 location;
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        this.location = location;
        this.blockPos = blockPos;
    }

    public Vec3 getLocation() {
        return location;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }
}
