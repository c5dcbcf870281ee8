/*
 * Tests the altar's summon request path and its entry cost. The summon helper sends a
 * SummonBossPayload as the client would, runs tick(0) so the server handles it, and returns only
 * the lines shown to the player since the call, so each guard's reply can be compared exactly.
 * Every test loads its settings through the settings helper, which puts the quiet arena lines
 * first. The tests cover picking a row and tier on the screen, each refusal and the fact that
 * refusals charge nothing, the cost shown on the screen and refunded when the boss cannot be
 * summoned, and EntryCosts' cost types, tier scaling, refunds and the ops bypass.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.block.BossAltarBlock;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.network.SummonBossPayload;
import com.example.bossaltar.ritual.EntryCosts;

import host.Example;

import java.util.Arrays;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Jobs 5 and 15: summoning from the altar screen, its guards, and the entry cost. */
class SummonTest {
    /**
     * This one host is held in a static field for every test in the class, so the tests set the
     * player's level, inventory and position themselves before relying on them.
     */
    private static final Example GAME = Example.get();
    private static final String STARTED = "[action bar] The ritual has begun.";

    /** Loads these settings on top of a quiet arena: no colosseum, no seal, no hazards, no lock bypass. */
    private static void settings(String... lines) {
        Settings.server(Stream.concat(Stream.of("generateColosseumOnPlace = false", "arenaLockEnabled = false",
                "enabledHazards = []", "opsBypassLock = false"), Arrays.stream(lines)).toArray(String[]::new));
    }

    /** Sends a summon request as the client does and returns what the player was shown for it. */
    private static String summon(BlockPos pos, String id, int tier) {
        // Recording the size before sending lets the result hold only this request's lines; an
        // empty string means nothing was shown at all.
        int before = GAME.player.shown.size();
        PacketDistributor.sendToServer(new SummonBossPayload(pos, ResourceLocation.tryParse(id), tier));
        GAME.tick(0);
        return String.join("\n", GAME.player.shown.subList(before, GAME.player.shown.size()));
    }

    private static int diamonds() {
        return GAME.player.getInventory().items.stream().filter(s -> s.is(Items.DIAMOND)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void summonFromTheScreenStartsTheRitualForThePickedRowAndTier() {
        settings("unlockMode = \"OFF\"", "tierUnlocks = false");
        // Clicking at 100 99 picks the warden row, and clicking the button labelled Normal moves
        // the tier on to HEROIC, as the checks below show.
        String out = GAME.run("place 0 64 4", "tick", "use 0 64 4", "click 100 99", "click Normal", "click Summon");
        assertTrue(out.contains(STARTED), out);
        // A started ritual closes both the screen and the open menu.
        assertNull(GAME.minecraft.screen);
        assertNull(GAME.player.containerMenu);
        BossAltarBlockEntity altar = (BossAltarBlockEntity) GAME.level.getBlockEntity(new BlockPos(0, 64, 4));
        assertTrue(altar.isRitualActive());
        assertEquals(DifficultyTier.HEROIC, altar.getDifficultyTier());
        assertEquals("minecraft:warden", altar.getUpdateTag(null).getString("SelectedEntity"));
        assertTrue(GAME.level.getBlockState(new BlockPos(0, 64, 4)).getValue(BossAltarBlock.ACTIVE));
    }

    @Test
    void eachSummonGuardAnswersWithItsOwnMessageAndChargesNothing() {
        settings("entryCostType = \"XP_LEVELS\"", "entryXpLevels = 2", "opsBypassCost = false");
        GAME.player.experienceLevel = 10;
        BlockPos pos = new BlockPos(-4, 64, 0);
        GAME.run("place -4 64 0", "tick", "use -4 64 0");
        // No altar stands one block above the altar, so this request is dropped and nothing is
        // shown.
        assertEquals("", summon(pos.above(), "bossaltar:random", 0));
        // The random entry is allowed at tier 0, but the warden is refused, and so is tier 1 for
        // the random entry.
        assertEquals("[action bar] You have not unlocked that boss yet.", summon(pos, "minecraft:warden", 0));
        assertEquals("[action bar] You have not unlocked this tier for that boss yet.", summon(pos, "bossaltar:random", 1));
        GAME.player.experienceLevel = 1;
        // A level of 1 is below the 2 levels asked.
        assertEquals("[action bar] You cannot pay the entry cost.", summon(pos, "bossaltar:random", 0));
        GAME.player.experienceLevel = 10;
        // 8.1 blocks from the altar's centre: still in the menu's reach, out of the summon reach.
        GAME.player.moveTo(4.6, 64, 0.5);
        assertEquals("[action bar] You are too far from the altar.", summon(pos, "bossaltar:random", 0));
        // The altar's centre is at x -3.5, so x 6 is 9.5 blocks away, beyond the menu's reach as
        // well, and the request gets no reply.
        GAME.player.moveTo(6, 64, 0.5);
        assertEquals("", summon(pos, "bossaltar:random", 0));
        GAME.player.moveTo(0.5, 64, 0.5);
        // None of the refused requests took any levels.
        assertEquals(10, GAME.player.experienceLevel);

        assertTrue(summon(pos, "bossaltar:random", 0).contains(STARTED));
        // The successful summon took the 2 levels, going from 10 to 8.
        assertEquals(8, GAME.player.experienceLevel);
        GAME.run("use -4 64 0");
        assertEquals("[action bar] A ritual is already running at this altar.", summon(pos, "bossaltar:random", 0));
        // After the 100-tick ritual the 1200-tick cooldown is shown as 60 seconds.
        String out = GAME.run("tick 100", "use -4 64 0", "click Summon");
        assertTrue(out.contains("> click Summon\n[action bar] The altar is cooling down: 60 seconds left.\n"), out);
        assertEquals(8, GAME.player.experienceLevel);

        // With syncPools off, the newly placed altar at -4 64 -4 has an empty pool, as its reply
        // shows.
        settings("entryCostType = \"XP_LEVELS\"", "entryXpLevels = 2", "opsBypassCost = false", "syncPools = false");
        GAME.run("place -4 64 -4", "tick", "use -4 64 -4");
        assertEquals("[action bar] The altar's boss pool is empty.", summon(new BlockPos(-4, 64, -4), "bossaltar:random", 0));
        assertEquals(8, GAME.player.experienceLevel);
    }

    @Test
    void theScreenShowsTheCostAndSummonChargesOrRefundsIt() {
        // The cost settings are kept in an array so the blacklist line can be added to them and
        // then dropped again; the default pool holds only the zombie.
        String[] cost = {"entryCostType = \"ITEMS\"", "entryItems = [\"minecraft:diamond=3\"]", "opsBypassCost = false",
                "tierUnlocks = false", "unlockMode = \"OFF\"", "syncPools = false", "defaultPool = [\"minecraft:zombie\"]"};
        settings(cost);
        GAME.player.getInventory().items.replaceAll(stack -> ItemStack.EMPTY);
        String out = GAME.run("place 4 64 0", "tick", "use 4 64 0", "tick");
        // With an empty inventory the screen shows the cost of 3x and marks Summon as off.
        assertTrue(out.contains("\"Entry cost: 3x\"") && out.contains("[Summon (off)]"), out);
        GAME.player.getInventory().add(new ItemStack(Items.DIAMOND, 5));
        // Clicking Normal moves the tier to Heroic, so the cost shown rises to 5x; with 5 diamonds
        // in hand, Summon is enabled.
        out = GAME.run("click Normal", "tick");
        assertTrue(out.contains("\"Entry cost: 5x\"") && out.contains("[Summon]"), out);

        // The zombie row is picked, then blacklisted: the ritual cannot start and the cost comes back.
        GAME.run("click 100 75");
        settings(Stream.concat(Arrays.stream(cost), Stream.of("entityBlacklist = [\"minecraft:zombie\"]")).toArray(String[]::new));
        out = GAME.run("click Summon");
        assertTrue(out.contains("[action bar] The boss could not be summoned."), out);
        // The refused start gives back all 5 diamonds.
        assertEquals(5, diamonds());
        settings(cost);
        // With the blacklist gone, the same pick starts the ritual and takes all 5.
        assertTrue(GAME.run("click Summon").contains(STARTED));
        assertEquals(0, diamonds());
    }

    @Test
    void costTypesTierMultipliersAndTheOpsBypass() {
        // The two diamond entries add up, 2 plus 1, to 3 at Normal, matching the 3 levels; the
        // spaces around '=' in the second entry are accepted. Heroic raises both costs to 5 and
        // Nightmare to 6.
        settings("entryCostType = \"BOTH\"", "entryItems = [\"minecraft:diamond=2\", \"minecraft:diamond = 1\"]",
                "entryXpLevels = 3", "opsBypassCost = false");
        assertEquals("Entry cost: 3 levels, 3x Diamond", EntryCosts.describe(DifficultyTier.NORMAL).getString());
        assertEquals("Entry cost: 5 levels, 5x Diamond", EntryCosts.describe(DifficultyTier.HEROIC).getString());
        GAME.player.experienceLevel = 10;
        GAME.player.getInventory().items.replaceAll(stack -> ItemStack.EMPTY);
        GAME.player.getInventory().add(new ItemStack(Items.DIAMOND, 5));
        // Nightmare doubles: 6 levels and 6 diamonds, one diamond short, so nothing is taken.
        assertNull(EntryCosts.charge(GAME.player, DifficultyTier.NIGHTMARE));
        assertEquals(10, GAME.player.experienceLevel);
        assertEquals(5, diamonds());
        GAME.player.getInventory().add(new ItemStack(Items.DIAMOND, 1));
        // With 6 diamonds the Nightmare charge succeeds: 10 minus 6 leaves 4 levels, and all 6
        // diamonds are taken.
        EntryCosts.Receipt receipt = EntryCosts.charge(GAME.player, DifficultyTier.NIGHTMARE);
        assertEquals(4, GAME.player.experienceLevel);
        assertEquals(0, diamonds());
        receipt.refund();
        // The second refund changes nothing, so the player ends with 10 levels and 6 diamonds, the
        // same as after one refund.
        receipt.refund();
        assertEquals(10, GAME.player.experienceLevel);
        assertEquals(6, diamonds());

        // XP_LEVELS takes no items; the ops bypass (the owner may configure) and NONE take nothing.
        settings("entryCostType = \"XP_LEVELS\"", "entryXpLevels = 3", "opsBypassCost = false");
        // XP_LEVELS at Heroic scales 3 levels to 5, so 10 becomes 5, and the diamonds stay at 6.
        EntryCosts.charge(GAME.player, DifficultyTier.HEROIC);
        assertEquals(5, GAME.player.experienceLevel);
        assertEquals(6, diamonds());
        // These lines leave opsBypassCost at its default, and this BOTH charge takes nothing: the
        // level stays 5 and the diamonds 6, as checked after NONE.
        settings("entryCostType = \"BOTH\"", "entryXpLevels = 3");
        EntryCosts.charge(GAME.player, DifficultyTier.NORMAL);
        settings("entryCostType = \"NONE\"", "entryXpLevels = 3", "opsBypassCost = false");
        // NONE charges nothing and describes itself as free.
        EntryCosts.charge(GAME.player, DifficultyTier.NORMAL);
        assertEquals("Entry cost: free", EntryCosts.describe(DifficultyTier.NORMAL).getString());
        assertEquals(5, GAME.player.experienceLevel);
        assertEquals(6, diamonds());
    }
}
