// Stand-in for net.minecraft.world.level.block.piston.PistonStructureResolver (the real one is not served here).
package net.minecraft.world.level.block.piston;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;

/**
 * Works out which blocks an extending piston pushes: the unbroken line of non-air blocks in front
 * of it. More than 12 blocks, or a line that would leave the build height, cannot move.
 */
public class PistonStructureResolver {
    private static final int MAX_PUSH = 12;

    private final Level level;
    private final BlockPos pistonPos;
    private final Vec3i direction;
    private final List<BlockPos> toPush = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos pistonPos, Vec3i direction) {
        this.level = level;
        this.pistonPos = pistonPos;
        this.direction = direction;
    }

    /** Fills the push list; false when the piston cannot move. */
    public boolean resolve() {
        toPush.clear();
        BlockPos pos = pistonPos.offset(direction.getX(), direction.getY(), direction.getZ());
        while (!level.getBlockState(pos).isAir()) {
            if (toPush.size() == MAX_PUSH) {
                return false;
            }
            toPush.add(pos);
            pos = pos.offset(direction.getX(), direction.getY(), direction.getZ());
        }
        return level.isInWorldBounds(pos) || toPush.isEmpty();
    }

    public List<BlockPos> getToPush() {
        return toPush;
    }
}
