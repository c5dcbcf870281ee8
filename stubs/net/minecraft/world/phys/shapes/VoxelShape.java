// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (the real one is not served here).
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
