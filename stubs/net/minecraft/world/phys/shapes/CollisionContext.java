// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (the real one is not served here).
package net.minecraft.world.phys.shapes;

public class CollisionContext {
}
