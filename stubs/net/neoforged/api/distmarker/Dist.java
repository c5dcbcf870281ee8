// Stand-in for net.neoforged.api.distmarker.Dist (the real one is not served here).
package net.neoforged.api.distmarker;

/** The physical side the game runs on. */
public enum Dist {
    CLIENT;

    public boolean isClient() {
        return this == CLIENT;
    }
}
