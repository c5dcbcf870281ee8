// Stand-in for net.minecraft.world.level.material.MapColor (the real one is not served here).
package net.minecraft.world.level.material;

public class MapColor {
}
