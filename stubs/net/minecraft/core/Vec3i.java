// Stand-in for net.minecraft.core.Vec3i (the real one is not served here).
package net.minecraft.core;

public class Vec3i {
}
