/*
 * Hooks the client side up: screen, block entity renderer and part model registration go on the
 * mod bus. It then installs RitualClient's altar-tick handler in RitualClientBridge and adds
 * camera, fog and GUI listeners on the game event bus. init must be called with the mod bus before
 * those registration events fire.
 */
package com.example.bossaltar.client;

import com.example.bossaltar.registry.ModBlockEntities;
import com.example.bossaltar.registry.ModMenus;
import com.example.bossaltar.ritual.RitualClientBridge;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientSetup {
    private ClientSetup() {
    }

    public static void init(IEventBus modBus) {
        modBus.addListener(ClientSetup::registerScreens);
        modBus.addListener(ClientSetup::registerRenderers);
        modBus.addListener(AltarParts::register);
        // A static hook that replaces any previously set listener.
        RitualClientBridge.listener = RitualClient::onAltarTick;
        NeoForge.EVENT_BUS.addListener(RitualClient::onCameraAngles);
        NeoForge.EVENT_BUS.addListener(RitualClient::onFogColor);
        NeoForge.EVENT_BUS.addListener(RitualClient::onRenderGui);
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        // Ties the altar menu type to the screen built when the client opens it.
        event.register(ModMenus.ALTAR_MENU.get(), AltarScreen::new);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Attaches AltarRenderer to every altar block entity.
        event.registerBlockEntityRenderer(ModBlockEntities.BOSS_ALTAR.get(), AltarRenderer::new);
    }
}
