/*
 * Registers the altar menu type in the bossaltar namespace.
 */
package com.example.bossaltar.registry;

import com.example.bossaltar.menu.AltarMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "bossaltar");

    /**
     * The NeoForge extension factory passes the window id, player inventory and an extra-data
     * buffer sent by the server, so the AltarMenu constructor referenced here takes those three
     * arguments.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AltarMenu>> ALTAR_MENU = MENUS.register("altar", () -> IMenuTypeExtension.create(AltarMenu::new));

    private ModMenus() {
    }
}
