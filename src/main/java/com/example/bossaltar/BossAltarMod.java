/*
 * Entry point that wires the mod together when it is loaded. The constructor attaches the deferred
 * registries for blocks, block types, items, block entities, menus and sounds to the mod bus,
 * along with the network and creative-tab listeners. It then subscribes game-bus handlers for
 * commands, boss death and damage, arena-lock ticks and teleports, reward-chest ticks, and the
 * BossRewards right-click, break, explosion and piston handlers. Finally it registers the config,
 * and on the client only it runs client setup.
 */
package com.example.bossaltar;

import com.example.bossaltar.client.ClientSetup;
import com.example.bossaltar.command.ModCommands;
import com.example.bossaltar.network.ModNetwork;
import com.example.bossaltar.registry.ModBlockEntities;
import com.example.bossaltar.registry.ModBlocks;
import com.example.bossaltar.registry.ModItems;
import com.example.bossaltar.registry.ModMenus;
import com.example.bossaltar.registry.ModSounds;
import com.example.bossaltar.ritual.ArenaLockManager;
import com.example.bossaltar.ritual.BossDefeatHandler;
import com.example.bossaltar.ritual.BossRewards;
import com.example.bossaltar.ritual.RewardChestRegistry;

import java.util.logging.Logger;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

@Mod(BossAltarMod.MODID)
public class BossAltarMod {
    public static final String MODID = "bossaltar";

    private static final Logger LOGGER = Logger.getLogger(MODID);

    public BossAltarMod(IEventBus modBus, ModContainer modContainer, Dist dist) {
        ModBlocks.BLOCKS.register(modBus);
        ModBlocks.BLOCK_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModSounds.SOUND_EVENTS.register(modBus);
        modBus.addListener(ModNetwork::register);
        modBus.addListener(this::addCreative);

        NeoForge.EVENT_BUS.addListener(ModCommands::register);
        // LOWEST priority makes onDeath run after every other listener on this event, so it sees
        // the outcome left by higher-priority handlers.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, BossDefeatHandler::onDeath);
        NeoForge.EVENT_BUS.addListener(BossDefeatHandler::onDamage);
        NeoForge.EVENT_BUS.addListener(ArenaLockManager::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(ArenaLockManager::onServerTick);
        NeoForge.EVENT_BUS.addListener(ArenaLockManager::onTeleport);
        NeoForge.EVENT_BUS.addListener(RewardChestRegistry::onServerTick);
        NeoForge.EVENT_BUS.addListener(BossRewards::onRightClick);
        NeoForge.EVENT_BUS.addListener(BossRewards::onBreak);
        NeoForge.EVENT_BUS.addListener(BossRewards::onExplosion);
        NeoForge.EVENT_BUS.addListener(BossRewards::onPiston);
        NeoForge.EVENT_BUS.addListener(this::onServerStarted);

        // Registers the config, which is read later by onServerStarted through
        // ModConfig.ENABLED_HAZARDS and ARENA_LOCK_ENABLED.
        ModConfig.register(modContainer);

        // Client setup is guarded by the physical side, so a dedicated server never calls
        // ClientSetup.init.
        if (dist.isClient()) {
            ClientSetup.init(modBus);
        }
    }

    /**
     * Only checks and logs at server start; it does not change either setting. For example, a
     * non-empty hazard list with arenaLockEnabled false produces one warning.
     */
    private void onServerStarted(ServerStartedEvent event) {
        if (!ModConfig.ENABLED_HAZARDS.get().isEmpty() && !ModConfig.ARENA_LOCK_ENABLED.get()) {
            LOGGER.warning("Boss Altar hazards are enabled while arenaLockEnabled is false; "
                    + "hazards require the arena lock to track ritual participants.");
        }
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // The same altar item is added to both the operator blocks tab and the functional blocks
        // tab.
        if (event.getTabKey() == CreativeModeTabs.OP_BLOCKS || event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModItems.BOSS_ALTAR_ITEM.get());
        }
    }
}
