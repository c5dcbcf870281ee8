// Stand-in for net.minecraft.stats.Stats (the real one is not served here).
package net.minecraft.stats;

public class Stats {
}
