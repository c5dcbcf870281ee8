// Stand-in for net.minecraft.world.level.block.piston.PistonStructureResolver (the real one is not served here).
package net.minecraft.world.level.block.piston;

public class PistonStructureResolver {
}
