// Stand-in for net.minecraft.client.renderer.LightTexture (the real one is not served here).
package net.minecraft.client.renderer;

/** Packed light values. */
public final class LightTexture {
    /** Block and sky light both at 15, packed as 15 << 4 | 15 << 20. */
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;

    private LightTexture() {
    }
}
