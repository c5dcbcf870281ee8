// Stand-in for net.minecraft.world.InteractionResult (the real one is not served here).
package net.minecraft.world;

/** The outcome of using something: whether it acted and whether other handlers still run. */
public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
