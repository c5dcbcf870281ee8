// Stand-in for net.minecraft.stats.ServerStatsCounter (the real one is not served here).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A player's stat values; a stat never counted reads 0. */
public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    /** Adds the amount to the stat. */
    public void increment(Stat<?> stat, int amount) {
        values.merge(stat, amount, Integer::sum);
    }
}
