// Stand-in for net.minecraft.world.phys.shapes.Shapes (the real one is not served here).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

/** Combines shapes. */
public class Shapes {
    private Shapes() {
    }

    /** The union of the given shapes, kept as all of their boxes. */
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<double[]> boxes = new ArrayList<>(first.boxes());
        for (VoxelShape other : others) {
            boxes.addAll(other.boxes());
        }
        return new VoxelShape(boxes);
    }
}
