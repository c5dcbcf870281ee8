// Stand-in for net.minecraft.world.level.block.Block (the real one is not served here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Block extends BlockBehaviour {
}
