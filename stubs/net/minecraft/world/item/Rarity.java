// Stand-in for net.minecraft.world.item.Rarity (the real one is not served here).
package net.minecraft.world.item;

/** How rare an item is, which colours its name. */
public enum Rarity {
    COMMON, EPIC
}
