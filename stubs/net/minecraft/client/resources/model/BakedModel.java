// Stand-in for net.minecraft.client.resources.model.BakedModel (the real one is not served here).
package net.minecraft.client.resources.model;

public interface BakedModel {
}
