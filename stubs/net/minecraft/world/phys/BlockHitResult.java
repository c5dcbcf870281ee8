// Stand-in for net.minecraft.world.phys.BlockHitResult (the real one is not served here).
package net.minecraft.world.phys;

public class BlockHitResult {
}
