// Stand-in for net.minecraft.world.level.Level (the real one is not served here).
package net.minecraft.world.level;

public class Level implements BlockGetter {
}
