// Stand-in for net.minecraft.world.item.Item (the real one is not served here).
package net.minecraft.world.item;

public class Item {

    /** Item properties. */
    public static class Properties {
    }
}
