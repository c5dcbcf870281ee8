// Stand-in for net.minecraft.core.Holder (the real one is not served here).
package net.minecraft.core;

public interface Holder<T> {
}
