/*
 * Checks that getting the host registers the altar's block, item, block entity, menu, sounds,
 * creative tab entries, renderer and extra models. It then exercises the command, the menu screen
 * and both network payloads against a placed altar. The second test attaches a handler to the
 * mod's java.util.logging logger and posts the server-started event twice. It expects exactly one
 * record, from the start with the arena lock off.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.client.AltarScreen;
import com.example.bossaltar.menu.AltarMenu;
import com.example.bossaltar.network.AltarActionPayload;
import com.example.bossaltar.network.SummonBossPayload;
import com.example.bossaltar.registry.ModBlockEntities;

import host.Example;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Job 1: the host constructs the mod and every registration is in place. */
class StartTest {
    /**
     * Builds an id in the bossaltar namespace, used for every registry lookup in the first test.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("bossaltar", path);
    }

    @Test
    void loadingTheModRegistersEverything() {
        Example game = Example.get();
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("boss_altar")));
        assertTrue(BuiltInRegistries.BLOCK_TYPE.containsKey(id("boss_altar")));
        assertEquals(Rarity.EPIC, BuiltInRegistries.ITEM.getOptional(id("boss_altar")).orElseThrow().getRarity());
        assertEquals(1, BuiltInRegistries.ITEM.getOptional(id("boss_trophy")).orElseThrow().getMaxStackSize());
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id("boss_altar")));
        assertTrue(BuiltInRegistries.MENU.containsKey(id("altar")));
        for (String sound : List.of("ritual_hum", "countdown_tick", "shockwave", "victory_sting")) {
            assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id(sound)), sound);
        }
        // Every creative tab the host holds must list the altar item; the tab key is passed as the
        // message so a failure names the tab.
        game.tabs.forEach(tab -> assertTrue(tab.getEntries().stream()
                .anyMatch(item -> id("boss_altar").equals(BuiltInRegistries.ITEM.getKey(item))), tab.getTabKey().toString()));
        assertNotNull(EntityRenderersEvent.RegisterRenderers.getProvider(ModBlockEntities.BOSS_ALTAR.get()));
        assertEquals(4, ModelEvent.RegisterAdditional.getModels().size());

        // The command, the menu screen and both payload handlers answer.
        String status = game.run("place 5 64 5", "tick", "/bossaltar status 5 64 5");
        // A freshly placed altar reports two entries in its pool.
        assertTrue(status.contains("pool=2"), status);
        game.run("use 5 64 5");
        assertTrue(game.minecraft.screen instanceof AltarScreen);
        assertTrue(game.player.containerMenu instanceof AltarMenu);
        // A HEALTH action with the value 150; game.tick(0) then lets the server handle the payload
        // before the altar is read.
        PacketDistributor.sendToServer(new AltarActionPayload(new BlockPos(5, 64, 5), AltarActionPayload.HEALTH, id("random"), 150));
        game.tick(0);
        assertEquals(150, ((BossAltarBlockEntity) game.level.getBlockEntity(new BlockPos(5, 64, 5))).getHealthPercent());
        PacketDistributor.sendToServer(new SummonBossPayload(new BlockPos(5, 64, 5),
                ResourceLocation.fromNamespaceAndPath("minecraft", "zombie"), 0));
        // The zombie is not among the new altar's pool entries, so the summon payload is refused
        // with this message.
        assertTrue(game.run("tick 0").contains("not in this altar's pool"));
    }

    @Test
    void startWarnsWhenHazardsRunWithoutTheArenaLock() {
        Example.get();
        // Collects every record the handler receives, so the count can be taken after both events.
        List<LogRecord> records = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                records.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // Attached to the logger named by the mod id, the handler receives what the mod logs
        // there.
        Logger.getLogger(BossAltarMod.MODID).addHandler(handler);
        Settings.server("arenaLockEnabled = false");
        // The first start, with arenaLockEnabled off, is the one expected to log; the second, with
        // it on, must add nothing.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(Example.get().server));
        Settings.server("arenaLockEnabled = true");
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(Example.get().server));
        Logger.getLogger(BossAltarMod.MODID).removeHandler(handler);
        // The handler is already removed, so a failed assertion here does not leave it attached to
        // the logger.
        assertEquals(1, records.size());
    }
}
