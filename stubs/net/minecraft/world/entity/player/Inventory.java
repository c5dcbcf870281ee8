// Stand-in for net.minecraft.world.entity.player.Inventory (the real one is not served here).
package net.minecraft.world.entity.player;

public class Inventory {
}
