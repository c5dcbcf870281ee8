// Stand-in for net.minecraft.world.level.block.state.BlockState (the real one is not served here).
package net.minecraft.world.level.block.state;

public class BlockState {
}
