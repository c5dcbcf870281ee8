// Stand-in for net.minecraft.util.RandomSource (the real one is not served here).
package net.minecraft.util;

public interface RandomSource {
}
