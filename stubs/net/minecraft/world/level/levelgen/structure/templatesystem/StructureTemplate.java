// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate (the real one is not served here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** A loaded structure: its size and its blocks relative to the origin. No rotation or mirroring. */
public class StructureTemplate {
    private final Vec3i size;
    private final List<PlacedBlock> blocks;

    /** One template block: where it sits relative to the origin and its state. */
    record PlacedBlock(BlockPos pos, BlockState state) {
    }

    StructureTemplate(Vec3i size, List<PlacedBlock> blocks) {
        this.size = size;
        this.blocks = List.copyOf(blocks);
    }

    public Vec3i getSize() {
        return size;
    }

    /**
     * Sets the template's blocks at origin plus their offsets, leaving out those a processor
     * rejects. The pivot and random only matter for rotation, which the stand-in does not do.
     * Returns whether the template has any blocks.
     */
    public boolean placeInWorld(ServerLevel level, BlockPos origin, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        for (PlacedBlock block : blocks) {
            if (settings.processors().stream().allMatch(processor -> processor.keeps(block.state()))) {
                level.setBlock(origin.offset(block.pos().getX(), block.pos().getY(), block.pos().getZ()),
                        block.state(), flags);
            }
        }
        return !blocks.isEmpty();
    }
}
