/*
 * Places altars in the shared game at separate positions and checks what setup leaves behind:
 * default scaling, default pools, the LOCKED block state, the stone foundation, the discovery
 * message and placement errors. It then opens an altar as the client player to read the menu the
 * client built, and switches syncPools on and off to show one shared list against each altar's own
 * list. Each test rewrites the server settings first, because the game is shared between tests.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.block.BossAltarBlock;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.client.AltarScreen;
import com.example.bossaltar.menu.AltarMenu;
import com.mojang.authlib.GameProfile;

import host.Example;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Jobs 3, 4 and 17: placing an altar, opening its screen, and shared or per-altar pools. */
class AltarTest {
    private static final Example GAME = Example.get();
    private static final ResourceLocation WITHER = ResourceLocation.withDefaultNamespace("wither");
    private static final ResourceLocation WARDEN = ResourceLocation.withDefaultNamespace("warden");
    private static final ResourceLocation ZOMBIE = ResourceLocation.withDefaultNamespace("zombie");

    /**
     * A missing block entity casts to null rather than failing here.
     */
    private static BossAltarBlockEntity altar(int x, int y, int z) {
        return (BossAltarBlockEntity) GAME.level.getBlockEntity(new BlockPos(x, y, z));
    }

    private static Block block(int x, int y, int z) {
        return GAME.level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    @Test
    void placingAnAltarBuildsTheFoundationAndSetsItUp() {
        // Newly placed altars take these percentages, read back through the status text.
        Settings.server("defaultHealthPercent = 150", "defaultDamagePercent = 80");
        ServerPlayer visitor = new ServerPlayer(GAME.server, GAME.level, new GameProfile(UUID.randomUUID(), "Visitor"));
        // About 13 blocks from the altar, just outside the discovery radius.
        visitor.moveTo(0.5, 64, -13);
        GAME.server.getPlayerList().add(visitor);
        try {
            String out = GAME.run("place 0 64 0", "tick", "/bossaltar status 0 64 0");
            assertTrue(out.contains("health=150%, damage=80%"), out);
            // containsAll tolerates entries beyond the two default bosses.
            assertTrue(altar(0, 64, 0).getPool().containsAll(List.of(WITHER, WARDEN)));
            // A non-empty pool leaves the altar unlocked, unlike the empty one in the next test.
            assertFalse(GAME.level.getBlockState(new BlockPos(0, 64, 0)).getValue(BossAltarBlock.LOCKED));
            // The round foundation: 12 deep under the template's bottom layer (y 63), radius 13.
            assertEquals(Blocks.STONE_BRICKS, block(0, 62, 0));
            // Layers 62 down to 51 are the twelve foundation layers; 50 is the first air below
            // them.
            assertEquals(Blocks.STONE_BRICKS, block(0, 51, 0));
            assertEquals(Blocks.AIR, block(0, 50, 0));
            assertEquals(Blocks.MOSSY_STONE_BRICKS, block(13, 62, 0));
            assertEquals(Blocks.STONE_BRICKS, block(-9, 62, 10));
            // The corner at 13, 13 lies outside the round edge even though each axis reaches only
            // 13.
            assertEquals(Blocks.AIR, block(13, 62, 13));
            assertEquals(Blocks.AIR, block(-10, 62, 10));

            // Outside discoveryRadius (12) nobody is told; inside, once.
            assertEquals(List.of(), visitor.shown);
            visitor.moveTo(0.5, 64, -11);
            // Now about 11 blocks away; the ticks let the discovery check run.
            GAME.run("tick 2");
            assertEquals(List.of("You have discovered a boss altar."), visitor.shown);

            // The altar at 5 64 0 would overlap the first altar's colosseum, and y -60 and 310
            // leave no room in the world's height.
            out = GAME.run("place 5 64 0", "place 40 -60 40", "place 40 310 40");
            assertTrue(out.contains("> place 5 64 0\nSomething is in the way of the colosseum.\n"), out);
            // Split with limit -1 keeps trailing pieces, so pieces minus one counts the
            // occurrences: one for each out-of-height placement.
            assertEquals(2, out.split("does not fit within the world's height", -1).length - 1, out);
        } finally {
            // Removed from both lists so later tests in the shared game do not meet the visitor.
            GAME.server.getPlayerList().getPlayers().remove(visitor);
            GAME.level.getAllEntities().remove(visitor);
        }
    }

    @Test
    void firstTickFallsBackToTheDefaultPoolAndLocksAnEmptyAltar() {
        // Without syncPools and without a defaultPool, the new altar starts empty.
        Settings.server("syncPools = false", "generateColosseumOnPlace = false");
        GAME.run("place 60 64 0", "tick");
        assertEquals(List.of(), altar(60, 64, 0).getPool());
        // An empty pool sets LOCKED on the block state.
        assertTrue(GAME.level.getBlockState(new BlockPos(60, 64, 0)).getValue(BossAltarBlock.LOCKED));
        // From this default pool only zombie survives: the armor stand and the unknown id drop
        // out, and the second zombie collapses into the first.
        Settings.server("syncPools = false", "generateColosseumOnPlace = false",
                "defaultPool = [\"minecraft:zombie\", \"minecraft:armor_stand\", \"minecraft:nothing\", \"minecraft:zombie\"]");
        GAME.run("place 62 64 0", "tick");
        assertEquals(List.of(ZOMBIE), altar(62, 64, 0).getPool());
        assertFalse(GAME.level.getBlockState(new BlockPos(62, 64, 0)).getValue(BossAltarBlock.LOCKED));
    }

    @Test
    void openingSendsTheMenuAsBytesAndShowsTheSelectView() {
        // With opsBypassLock off, the owner is held to per-player unlocks; the multipliers set
        // here travel to the client menu.
        Settings.server("generateColosseumOnPlace = false", "opsBypassLock = false", "tierUnlocks = false",
                "normalDamageMultiplier = 1.25", "heroicHealthMultiplier = 3.0", "nightmareHealthMultiplier = 5.0",
                "nightmareDamageMultiplier = 7.0");
        // Only warden is unlocked for Player, so wither stays locked.
        String out = GAME.run("/bossaltar unlock Player minecraft:warden", "place 0 64 20", "tick", "use 0 64 20");
        assertTrue(GAME.minecraft.screen instanceof AltarScreen, out);
        AltarMenu menu = ((AltarScreen) GAME.minecraft.screen).getMenu();
        // The client's menu is a separate object from the server player's container menu, built
        // from the bytes sent on opening.
        assertNotSame(GAME.player.containerMenu, menu);
        assertEquals(new BlockPos(0, 64, 20), menu.getAltarPos());
        assertTrue(menu.isLockActive() && menu.isLocked(WITHER) && !menu.isLocked(WARDEN));
        assertFalse(menu.tierUnlocksEnabled());
        // Normal health and heroic damage are unset here and read 1.0 and 1.5.
        assertEquals(1.0, menu.tierHealthMultiplier(DifficultyTier.NORMAL));
        assertEquals(3.0, menu.tierHealthMultiplier(DifficultyTier.HEROIC));
        assertEquals(5.0, menu.tierHealthMultiplier(DifficultyTier.NIGHTMARE));
        assertEquals(1.25, menu.tierDamageMultiplier(DifficultyTier.NORMAL));
        assertEquals(1.5, menu.tierDamageMultiplier(DifficultyTier.HEROIC));
        assertEquals(7.0, menu.tierDamageMultiplier(DifficultyTier.NIGHTMARE));
        // Unlocked: 1 of 2 counts warden out of wither and warden.
        assertTrue(out.contains("\"Select a boss\"") && out.contains("[Edit Pool]") && out.contains("Unlocked: 1 of 2"), out);
        GAME.run("click Done");
        assertNull(GAME.minecraft.screen);
        // Done closes both the screen and the server-side container menu.
        assertNull(GAME.player.containerMenu);
    }

    @Test
    void syncPoolsSharesOneListWhileLocalPoolsStayApart() {
        Settings.server("generateColosseumOnPlace = false");
        // With syncPools on, adding zombie at the first altar reaches the second after a tick.
        GAME.run("place 30 64 30", "place 30 64 34", "tick", "/bossaltar pool 30 64 30 add minecraft:zombie", "tick");
        assertEquals(List.of(WITHER, WARDEN, ZOMBIE), altar(30, 64, 34).getPool());

        // Turning sync off makes each altar use its own list, which never received zombie:
        // removing wither at the first leaves warden, and the second still holds wither and
        // warden.
        Settings.server("generateColosseumOnPlace = false", "syncPools = false");
        GAME.run("tick", "/bossaltar pool 30 64 30 remove minecraft:wither", "tick");
        assertEquals(List.of(WARDEN), altar(30, 64, 30).getPool());
        assertEquals(List.of(WITHER, WARDEN), altar(30, 64, 34).getPool());

        // With sync back on, both altars read the shared list again, which kept zombie, and a
        // removal at the second altar shows at the first.
        Settings.server("generateColosseumOnPlace = false");
        GAME.run("tick");
        assertEquals(List.of(WITHER, WARDEN, ZOMBIE), altar(30, 64, 30).getPool());
        GAME.run("/bossaltar pool 30 64 34 remove minecraft:zombie", "tick");
        assertEquals(List.of(WITHER, WARDEN), altar(30, 64, 30).getPool());
    }
}
