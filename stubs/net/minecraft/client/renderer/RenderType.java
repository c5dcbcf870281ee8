// Stand-in for net.minecraft.client.renderer.RenderType (the real one is not served here).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A drawing layer, known by its name (and texture where it has one). Equal names are equal types. */
public final class RenderType {
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    /** The block layer for models with see-through pixels. */
    public static RenderType cutout() {
        return new RenderType("cutout");
    }

    /** An unlit, additive layer using the given texture. */
    public static RenderType eyes(ResourceLocation texture) {
        return new RenderType("eyes[" + texture + "]");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType other && other.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
