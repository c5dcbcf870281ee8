// Stand-in for net.minecraft.client.renderer.RenderType (the real one is not served here).
package net.minecraft.client.renderer;

public class RenderType {
}
