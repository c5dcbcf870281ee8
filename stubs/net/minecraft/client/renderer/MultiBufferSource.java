// Stand-in for net.minecraft.client.renderer.MultiBufferSource (the real one is not served here).
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
