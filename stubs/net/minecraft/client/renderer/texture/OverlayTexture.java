// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (the real one is not served here).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
