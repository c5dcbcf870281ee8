// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (the real one is not served here).
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
}
