/*
 * Drives the altar's client screens through the Example host by clicking buttons by label or
 * position, typing into the search box and sending AltarActionPayload packets directly, then
 * checks the altar block entity and the audit lines written to stderr. audited captures stderr
 * around a block of steps; search and action each redraw or tick, so the screen and server reflect
 * a change before the next step. The tests share the static GAME, so each uses its own altar
 * position. The leaderboard test fills BossStats directly and then reads the leaderboard view.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.network.AltarActionPayload;
import com.example.bossaltar.ritual.BossStats;
import com.mojang.authlib.GameProfile;

import host.Example;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Jobs 6, 7 and 23: the edit view, the leaderboard view and the audit log. */
class EditTest {
    private static final Example GAME = Example.get();
    /**
     * Id sent with actions whose meaning travels in the value, such as interval, health and
     * damage.
     */
    private static final ResourceLocation NONE = ResourceLocation.fromNamespaceAndPath("bossaltar", "none");

    /** Runs the steps and returns what the audit logger wrote meanwhile. */
    private static String audited(Runnable steps) {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush and UTF-8, so each audit line lands in the buffer and decodes the same way
        // when read back.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            steps.run();
        } finally {
            // Restored in finally so a failing step does not leave stderr redirected for later
            // tests.
            System.setErr(err);
        }
        return log.toString(StandardCharsets.UTF_8);
    }

    /** Types into the edit view's search box and returns the screen as drawn then. */
    private static String search(String text) {
        // Takes the first EditBox among the open screen's children and throws if there is none, as
        // when the edit view is not open.
        GAME.minecraft.screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast)
                .findFirst().orElseThrow().setValue(text);
        return GAME.describeScreen();
    }

    private static void action(BlockPos pos, int action, ResourceLocation id, int value) {
        PacketDistributor.sendToServer(new AltarActionPayload(pos, action, id, value));
        // A zero-tick step lets the server handle the packet and its answer reach the client
        // before the caller checks anything.
        GAME.tick(0);
    }

    private static ServerPlayer player(String name) {
        return new ServerPlayer(GAME.server, GAME.level, new GameProfile(UUID.randomUUID(), name));
    }

    @Test
    void editViewControlsChangeTheAltarEachWithOneAuditLine() {
        Settings.server("generateColosseumOnPlace = false");
        StringBuilder out = new StringBuilder();
        String log = audited(() -> {
            GAME.run("place 2 64 2", "tick", "use 2 64 2", "click Edit Pool");
            out.append(search("item"));
            out.append(GAME.run("click Living only: On", "click Mod: All"));
            search("zombie");
            // Add on the first row, x on the first pool row, health +, damage -, interval +, -, Default.
            out.append(GAME.run("click 219 76", "click 365 76", "click 185 176", "click 347 176", "click 365 150",
                    "click 347 150", "click Default", "tick", "click 118 206", "click Clear", "click Clear",
                    "/bossaltar scale 2 64 2 damage 300"));
        });
        // With the living-only filter on, "item" matches nothing; after turning it off and
        // narrowing the mod filter, the same text matches one entry.
        assertTrue(out.toString().contains("\"Matches: 0\""), out::toString);
        assertTrue(out.toString().contains("[Living only: Off]") && out.toString().contains("\"Matches: 1\"")
                && out.toString().contains("[Mod: Minecraft]") && out.toString().contains("[Auto: On 59:59]"), out::toString);
        String prefix = "Admin Player changed altar at 2, 64, 2: ";
        for (String change : List.of("added minecraft:zombie", "removed minecraft:wither", "set boss health scaling to 125%",
                "set boss damage scaling to 75%", "set automatic interval to 73200 ticks", "set automatic interval to 72000 ticks",
                "reset automatic interval to server default", "turned automatic summoning off", "cleared pool (2 entries)",
                "set boss damage scaling to 300%")) {
            assertTrue(log.contains(prefix + change + "\n"), change + "\n" + log);
        }
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one is the number of
        // prefixes: exactly 10 means each control wrote one line and the second Clear added none.
        assertEquals(10, log.split(prefix, -1).length - 1, log);
        BossAltarBlockEntity altar = (BossAltarBlockEntity) GAME.level.getBlockEntity(new BlockPos(2, 64, 2));
        assertEquals(List.of(), altar.getPool());
        assertEquals(125, altar.getHealthPercent());
        assertEquals(300, altar.getDamagePercent());
        // After Default the override is 0, and the later toggle turned automatic summoning off.
        assertEquals(0, altar.getIntervalOverride());
        assertFalse(altar.isAutoEnabled());
    }

    @Test
    void editErrorsAreAnsweredAndLeaveNoAuditLine() {
        // maxPoolSize 1 with a one-entry default pool makes any valid add hit the full-pool
        // answer.
        Settings.server("generateColosseumOnPlace = false", "syncPools = false", "maxPoolSize = 1",
                "defaultPool = [\"minecraft:zombie\"]");
        BlockPos pos = new BlockPos(-2, 64, 2);
        StringBuilder out = new StringBuilder();
        String log = audited(() -> {
            GAME.run("place -2 64 2", "tick", "use -2 64 2", "click Edit Pool");
            search("armor");
            // The first row for "armor" cannot be summoned as a boss, so Add is answered with an
            // error instead of a change.
            out.append(GAME.run("click 219 76"));
            search("warden");
            // A summonable entry now fails only because the pool already holds its one allowed
            // entry.
            out.append(GAME.run("click 219 76"));
            // Interval 5 is rejected; the removal names wither, which this pool does not hold.
            action(pos, AltarActionPayload.INTERVAL, NONE, 5);
            action(pos, AltarActionPayload.REMOVE, ResourceLocation.withDefaultNamespace("wither"), 0);
            // A zero-tick run collects the action bar messages queued by the two packets.
            out.append(GAME.run("tick 0"));
        });
        assertTrue(out.toString().contains("> click 219 76\n[action bar] The boss could not be summoned.\n")
                && out.toString().contains("> click 219 76\n[action bar] The boss pool is full.\n")
                && out.toString().contains("> tick 0\n[action bar] That interval is not valid.\n[screen"), out::toString);
        // Failed or rejected actions write no audit line at all.
        assertFalse(log.contains("changed altar"), log);
        BossAltarBlockEntity altar = (BossAltarBlockEntity) GAME.level.getBlockEntity(pos);
        assertEquals(List.of(ResourceLocation.withDefaultNamespace("zombie")), altar.getPool());
        assertEquals(0, altar.getIntervalOverride());
    }

    @Test
    void onlyAPlayerWhoMayConfigureCanEdit() {
        Settings.server("generateColosseumOnPlace = false");
        BlockPos pos = new BlockPos(-2, 64, -2);
        GAME.run("place -2 64 -2", "tick");
        ServerPlayer guest = player("Guest");
        guest.moveTo(0.5, 64, 0.5);
        GAME.server.getPlayerList().add(guest);
        // The client player is switched so the screen and packets act as the guest; finally
        // restores it.
        GAME.minecraft.player = guest;
        try {
            GAME.level.getBlockState(pos).useWithoutItem(GAME.level, guest, new BlockHitResult(Vec3.atCenterOf(pos), pos));
            // A guest without permission is not offered the Edit Pool button.
            assertFalse(GAME.describeScreen().contains("[Edit Pool]"), GAME.describeScreen());
            String log = audited(() -> {
                // The health change is refused at the guest's starting permission level; after the
                // raise to 2 the damage change goes through and is audited under the guest's name,
                // so permission is checked on each packet.
                action(pos, AltarActionPayload.HEALTH, NONE, 300);
                guest.permissionLevel = 2;
                action(pos, AltarActionPayload.DAMAGE, NONE, 300);
            });
            // Exactly one denial reaches the guest, for the first packet only.
            assertEquals(List.of("[action bar] You do not have permission to do that."), guest.shown);
            BossAltarBlockEntity altar = (BossAltarBlockEntity) GAME.level.getBlockEntity(pos);
            assertEquals(100, altar.getHealthPercent());
            assertEquals(300, altar.getDamagePercent());
            assertTrue(log.contains("Admin Guest changed altar at -2, 64, -2: set boss damage scaling to 300%"), log);
        } finally {
            // Removes the guest from its container, the client, the player list and the level, so
            // later tests see only the original player.
            guest.closeContainer();
            GAME.minecraft.player = GAME.player;
            GAME.server.getPlayerList().getPlayers().remove(guest);
            GAME.level.getAllEntities().remove(guest);
        }
    }

    @Test
    void leaderboardListsPlayersByDamageThenKillsUpToItsSize() {
        // A size of 2 cuts the third player, Cara, from the list.
        Settings.server("generateColosseumOnPlace = false", "leaderboardSize = 2");
        ServerPlayer alice = player("Alice");
        ServerPlayer bob = player("Bob");
        BossStats.recordDamage(alice, 50);
        BossStats.recordKill(alice, ResourceLocation.withDefaultNamespace("wither"), 0, 400);
        BossStats.recordDeath(alice);
        BossStats.recordDamage(bob, 50);
        BossStats.recordKill(bob, ResourceLocation.withDefaultNamespace("wither"), 0, 300);
        // Alice and Bob both have 50 damage; Bob's 2 kills against Alice's 1 break the tie and put
        // Bob first.
        BossStats.recordKill(bob, ResourceLocation.withDefaultNamespace("warden"), 1, 900);
        BossStats.recordDamage(player("Cara"), 10);
        String out = GAME.run("place 2 64 -2", "tick", "/bossaltar pool 2 64 -2 add minecraft:wither", "use 2 64 -2",
                "click Leaderboard");
        assertTrue(out.contains("\"# Player: Kills / Damage / Deaths\""), out);
        int first = out.indexOf("\"Bob\"");
        // Bob's row must come before Alice's, with his "2 / 50.0 / 0" after his name.
        assertTrue(first > 0 && out.indexOf("\"2 / 50.0 / 0\"") > first, out);
        assertTrue(out.indexOf("\"Alice\"") > first && out.indexOf("\"1 / 50.0 / 1\"") > first, out);
        assertFalse(out.contains("Cara"), out);
        // A click inside the read-only list picks no hidden row.
        String back = GAME.run("click 69 75", "click Back", "tick");
        assertTrue(back.contains("\"Select a boss\"") && !back.contains("[Summon (off)]"), back);
    }
}
