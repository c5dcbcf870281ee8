// Stand-in for net.neoforged.api.distmarker.Dist (the real one is not served here).
package net.neoforged.api.distmarker;

public enum Dist {
}
