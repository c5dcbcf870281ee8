/*
 * Registers two epic-rarity items: the altar's block item, which reads the block holder when its
 * supplier runs so the block must already be registered, and a trophy item that stacks to one.
 */
package com.example.bossaltar.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("bossaltar");

    public static final DeferredHolder<Item, BlockItem> BOSS_ALTAR_ITEM = ITEMS.register("boss_altar", () -> new BlockItem(ModBlocks.BOSS_ALTAR.get(), new Item.Properties().rarity(Rarity.EPIC)));
    public static final DeferredHolder<Item, Item> BOSS_TROPHY = ITEMS.register("boss_trophy", () -> new Item(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1)));

    private ModItems() {
    }
}
