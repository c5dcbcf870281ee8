// Stand-in for net.minecraft.world.level.block.state.StateDefinition (the real one is not served here).
package net.minecraft.world.level.block.state;

public class StateDefinition {

    /** Collects properties. */
    public static class Builder<O, S> {
    }
}
