// Stand-in for net.minecraft.world.level.material.FluidState (the real one is not served here).
package net.minecraft.world.level.material;

/** The fluid in a block; the stand-in world only has the empty one. */
public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }
}
