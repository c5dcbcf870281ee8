// Stand-in for net.minecraft.world.phys.Vec3 (the real one is not served here).
package net.minecraft.world.phys;

public class Vec3 {
}
