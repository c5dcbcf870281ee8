// Stand-in for net.minecraft.world.phys.shapes.CollisionContext (the real one is not served here).
package net.minecraft.world.phys.shapes;

/** Who asks for a shape; the stand-in's shapes do not depend on it. */
public class CollisionContext {
}
