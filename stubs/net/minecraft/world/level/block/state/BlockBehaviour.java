// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (the real one is not served here).
package net.minecraft.world.level.block.state;

public class BlockBehaviour {

    /** Block properties. */
    public static class Properties {
    }
}
