// Stand-in for net.minecraft.world.level.block.SoundType (the real one is not served here).
package net.minecraft.world.level.block;

/** The sounds a block makes; nothing is played here. */
public class SoundType {
    public static final SoundType POLISHED_DEEPSLATE = new SoundType();

    private SoundType() {
    }
}
