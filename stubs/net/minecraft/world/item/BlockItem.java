// Stand-in for net.minecraft.world.item.BlockItem (the real one is not served here).
package net.minecraft.world.item;

public class BlockItem extends Item {
}
