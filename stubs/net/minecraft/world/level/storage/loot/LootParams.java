// Stand-in for net.minecraft.world.level.storage.loot.LootParams (the real one is not served here).
package net.minecraft.world.level.storage.loot;

public class LootParams {

    /** Builds params. */
    public static class Builder {
    }
}
