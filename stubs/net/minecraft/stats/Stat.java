// Stand-in for net.minecraft.stats.Stat (the real one is not served here).
package net.minecraft.stats;

/** One counted statistic: the value a stat type counts, such as an entity type for "killed". */
public class Stat<T> {
    private final T value;

    Stat(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Stat[" + value + "]";
    }
}
