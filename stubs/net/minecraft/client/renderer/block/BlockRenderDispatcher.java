// Stand-in for net.minecraft.client.renderer.block.BlockRenderDispatcher (the real one is not served here).
package net.minecraft.client.renderer.block;

/** Gives access to the block model renderer. */
public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public ModelBlockRenderer getModelRenderer() {
        return modelRenderer;
    }
}
