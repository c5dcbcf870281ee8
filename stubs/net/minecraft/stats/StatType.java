// Stand-in for net.minecraft.stats.StatType (the real one is not served here).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A family of stats keyed by value; get returns the same Stat for the same value. */
public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, key -> new Stat<>(key));
    }
}
