// Stand-in for net.minecraft.core.HolderLookup (the real one is not served here).
package net.minecraft.core;

public interface HolderLookup {

    /** Registry lookups. */
    interface Provider {
    }
}
