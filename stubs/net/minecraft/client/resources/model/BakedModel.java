// Stand-in for net.minecraft.client.resources.model.BakedModel (the real one is not served here).
package net.minecraft.client.resources.model;

/** A model ready to draw. */
public interface BakedModel {
}
