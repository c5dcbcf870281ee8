// Stand-in for net.minecraft.world.level.block.HopperBlock (the real one is not served here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.BaseEntityBlock;

public class HopperBlock extends BaseEntityBlock {
}
