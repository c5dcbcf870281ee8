// Stand-in for net.minecraft.world.item.SpawnEggItem (the real one is not served here).
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
}
