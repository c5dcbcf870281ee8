// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage (the real one is not served here).
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
