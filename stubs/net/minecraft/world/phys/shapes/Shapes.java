// Stand-in for net.minecraft.world.phys.shapes.Shapes (the real one is not served here).
package net.minecraft.world.phys.shapes;

public class Shapes {
}
