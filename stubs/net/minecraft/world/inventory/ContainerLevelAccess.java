// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess (the real one is not served here).
package net.minecraft.world.inventory;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** The level and position a menu belongs to. */
public class ContainerLevelAccess {
    private final Level level;
    private final BlockPos pos;

    private ContainerLevelAccess(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess(level, pos);
    }

    /** Applies the function to the level and position. */
    public <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue) {
        T result = function.apply(level, pos);
        return result == null ? defaultValue : result;
    }
}
