// Stand-in for net.minecraft.world.level.storage.loot.parameters.LootContextParamSets (the real one is not served here).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
}
