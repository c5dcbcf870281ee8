// Stand-in for net.minecraft.world.level.storage.loot.LootTable (the real one is not served here).
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
