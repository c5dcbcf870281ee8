// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (the real one is not served here).
package net.minecraft.client.renderer.texture;

/** Packed overlay values. */
public final class OverlayTexture {
    /** No hurt or flash tint. */
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {
    }
}
