// Stand-in for net.neoforged.neoforge.registries.DeferredHolder (the real one is not served here).
package net.neoforged.neoforge.registries;

public class DeferredHolder<R, T extends R> {
}
