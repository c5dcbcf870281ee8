// Stand-in for net.minecraft.world.level.BlockGetter (the real one is not served here).
package net.minecraft.world.level;

public interface BlockGetter {
}
