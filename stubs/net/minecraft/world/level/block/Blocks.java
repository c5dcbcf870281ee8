// Stand-in for net.minecraft.world.level.block.Blocks (the real one is not served here).
package net.minecraft.world.level.block;

public class Blocks {
}
