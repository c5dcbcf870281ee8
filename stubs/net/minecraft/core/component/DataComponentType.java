// Stand-in for net.minecraft.core.component.DataComponentType (the real one is not served here).
package net.minecraft.core.component;

/** The key of one typed item stack component. */
public final class DataComponentType<T> {
    private final String name;

    DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
