// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor (the real one is not served here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Leaves out the template's blocks of the given kinds when a template is placed. */
public class BlockIgnoreProcessor {
    private final List<Block> toIgnore;

    public BlockIgnoreProcessor(List<Block> toIgnore) {
        this.toIgnore = List.copyOf(toIgnore);
    }

    /** True when a template block in this state is placed. */
    boolean keeps(BlockState state) {
        return !toIgnore.contains(state.getBlock());
    }
}
