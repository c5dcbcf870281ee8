// Stand-in for net.minecraft.world.item.CreativeModeTab (the real one is not served here).
package net.minecraft.world.item;

/** A creative inventory tab; only its registry key is used here. */
public class CreativeModeTab {
}
