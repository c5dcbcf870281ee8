// Stand-in for net.minecraft.core.HolderLookup (the real one is not served here).
package net.minecraft.core;

/** Registry lookups handed to save and load code; the stand-in needs none of their content. */
public interface HolderLookup {

    /** Registry lookups. */
    interface Provider {
    }
}
