// Stand-in for net.minecraft.world.level.block.RenderShape (the real one is not served here).
package net.minecraft.world.level.block;

/** How a block is drawn. */
public enum RenderShape {
    MODEL
}
