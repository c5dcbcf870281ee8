// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess (the real one is not served here).
package net.minecraft.world.inventory;

public class ContainerLevelAccess {
}
