// Stand-in for net.minecraft.world.item.Rarity (the real one is not served here).
package net.minecraft.world.item;

public enum Rarity {
}
