// Stand-in for net.minecraft.commands.arguments.coordinates.BlockPosArgument (the real one is not served here).
package net.minecraft.commands.arguments.coordinates;

public class BlockPosArgument {
}
