// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParams (the real one is not served here).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}
