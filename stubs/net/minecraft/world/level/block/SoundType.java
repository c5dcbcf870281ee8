// Stand-in for net.minecraft.world.level.block.SoundType (the real one is not served here).
package net.minecraft.world.level.block;

public class SoundType {
}
