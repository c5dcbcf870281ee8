// Stand-in for net.minecraft.core.Holder (the real one is not served here).
package net.minecraft.core;

/** Holds a registered value. */
public interface Holder<T> {
    T value();

    /** A holder around a value that is already there. */
    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
