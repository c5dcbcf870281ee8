// Stand-in for net.minecraft.world.item.Items (the real one is not served here).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/** The vanilla items the code and its jobs use; each registers itself. */
public class Items {
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item END_CRYSTAL = register("end_crystal", new Item(new Item.Properties()));
    /**
     * Barrier and sculk catalyst are plain items in this stub, unlike vanilla, where each is a
     * block item that places its block.
     */
    public static final Item BARRIER = register("barrier", new Item(new Item.Properties()));
    public static final Item SCULK_CATALYST = register("sculk_catalyst", new Item(new Item.Properties()));
    public static final Item ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg",
            new SpawnEggItem(EntityType.ZOMBIE, new Item.Properties()));
    public static final Item WARDEN_SPAWN_EGG = register("warden_spawn_egg",
            new SpawnEggItem(EntityType.WARDEN, new Item.Properties()));
    public static final Item WITHER_SPAWN_EGG = register("wither_spawn_egg",
            new SpawnEggItem(EntityType.WITHER, new Item.Properties()));

    private Items() {
    }

    private static Item register(String path, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item);
    }
}
