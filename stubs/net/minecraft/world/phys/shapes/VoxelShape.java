// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (the real one is not served here).
package net.minecraft.world.phys.shapes;

import java.util.List;

/** A block shape as a list of boxes in block units: {minX, minY, minZ, maxX, maxY, maxZ}. */
public class VoxelShape {
    private final List<double[]> boxes;

    public VoxelShape(List<double[]> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<double[]> boxes() {
        return boxes;
    }
}
