// Stand-in for net.neoforged.neoforge.registries.DeferredRegister (the real one is not served here).
package net.neoforged.neoforge.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class DeferredRegister<T> {

    /** Block register. */
    public static class Blocks extends DeferredRegister<Block> {
    }

    /** Item register. */
    public static class Items extends DeferredRegister<Item> {
    }
}
