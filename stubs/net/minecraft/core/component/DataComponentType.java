// Stand-in for net.minecraft.core.component.DataComponentType (the real one is not served here).
package net.minecraft.core.component;

/** The key of one typed item stack component. */
public final class DataComponentType<T> {
}
