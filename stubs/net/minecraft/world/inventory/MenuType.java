// Stand-in for net.minecraft.world.inventory.MenuType (the real one is not served here).
package net.minecraft.world.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class MenuType<T extends AbstractContainerMenu> {
}
