// Stand-in for net.minecraft.core.BlockPos (the real one is not served here).
package net.minecraft.core;

public class BlockPos extends Vec3i {
}
