// Stand-in for net.minecraft.world.level.block.RenderShape (the real one is not served here).
package net.minecraft.world.level.block;

public enum RenderShape {
}
