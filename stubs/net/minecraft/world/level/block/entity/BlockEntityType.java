// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (the real one is not served here).
package net.minecraft.world.level.block.entity;

import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityType<T extends BlockEntity> {

    /** Builds a type. */
    public static final class Builder<T extends BlockEntity> {
    }
}
