// Stand-in for net.minecraft.world.InteractionResult (the real one is not served here).
package net.minecraft.world;

public enum InteractionResult {
}
