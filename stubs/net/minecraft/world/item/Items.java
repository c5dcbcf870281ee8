// Stand-in for net.minecraft.world.item.Items (the real one is not served here).
package net.minecraft.world.item;

public class Items {
}
