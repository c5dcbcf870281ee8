/*
 * Types /bossaltar lines as the owner through game.run, or as another online player through the
 * command dispatcher, and checks that the text shown contains what each line should answer. Altars
 * are placed with their own pools and no colosseum, so neither pool sharing nor placement space
 * gets in the way. The tests walk through every subcommand and the altar state it leaves, the
 * permission gate set by editPermissionLevel, parsing and bounds from the declared argument types,
 * altar and entity errors, and namespace and preset name rules. Tests that change settings reset
 * them in finally with Settings.server().
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.block.BossAltarBlockEntity;
import com.mojang.authlib.GameProfile;

import host.Example;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Job 16: the /bossaltar commands typed in chat, their permission gate, arguments and errors. */
class CommandsTest {
    /**
     * The dispatcher's answer to a command the source may not see or that does not parse.
     */
    private static final String UNKNOWN = "Unknown or incomplete command";
    /** Each altar keeps its own pool and builds no colosseum: neither is the subject here. */
    private static final String OWN_POOLS = "syncPools = false";
    private static final String NO_COLOSSEUM = "generateColosseumOnPlace = false";

    /**
     * Resets the server settings on each call, dropping any set earlier.
     */
    private static BossAltarBlockEntity placeAltar(Example game, int x, int z) {
        Settings.server(OWN_POOLS, NO_COLOSSEUM);
        game.run("place " + x + " 64 " + z, "tick");
        return (BossAltarBlockEntity) game.level.getBlockEntity(new BlockPos(x, 64, z));
    }

    private static ResourceLocation mc(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }

    /** Asserts that each line, typed by the owner, is answered with text containing its expectation. */
    private static void expect(Example game, String... lineThenAnswer) {
        // Arguments come in pairs; an odd count would index past the end when reading the last
        // expectation.
        for (int i = 0; i < lineThenAnswer.length; i += 2) {
            String out = game.run(lineThenAnswer[i]);
            assertTrue(out.contains(lineThenAnswer[i + 1]), out);
        }
    }

    /** Runs a chat line as another player and returns what that player was shown. */
    private static String as(Example game, ServerPlayer player, String line) {
        // Starts from the current size so only messages produced by this line are returned.
        int from = player.shown.size();
        // The source carries the player's own permission level, so the command's gate is checked
        // for that player.
        game.commands.performPrefixedCommand(new CommandSourceStack(player, player.position(), game.level,
                player.permissionLevel, player.getGameProfile().getName(), game.server), line);
        return String.join("\n", player.shown.subList(from, player.shown.size()));
    }

    @Test
    void everySubcommandAnswersTheOwner() {
        Example game = Example.get();
        // A fresh altar with its own pool and no default pool starts at pool=0.
        BossAltarBlockEntity altar = placeAltar(game, 3, 0);
        String a = " 3 64 0";
        // Interval 0 means the server default of 72000 ticks. After zombie is added back,
        // add_namespace adds wither and warden, the 2 not already present; removing warden leaves
        // zombie and wither for the list and the preset. remove_namespace then empties those 2,
        // and loading the preset restores them. After lock all, only the newly unlocked giant
        // remains. The last summon names no entity and draws from the pool.
        expect(game,
                "/bossaltar status" + a, "pool=0, ritual idle",
                "/bossaltar timer" + a + " 300", "Next automatic summon in 300 ticks.",
                "/bossaltar interval" + a + " 0", "server default (72000 ticks)",
                "/bossaltar auto" + a + " off", "Automatic summoning disabled",
                "/bossaltar scale" + a + " health 150", "Boss health scaling set to 150%.",
                "/bossaltar scale" + a + " damage 80", "Boss damage scaling set to 80%.",
                "/bossaltar pool" + a + " add minecraft:zombie", "Added minecraft:zombie to the pool.",
                "/bossaltar pool" + a + " clear", "Cleared the boss pool.",
                "/bossaltar pool" + a + " add minecraft:zombie", "Added minecraft:zombie to the pool.",
                "/bossaltar pool" + a + " add_namespace minecraft", "Added 2 summonable entities from minecraft.",
                "/bossaltar pool" + a + " weight minecraft:wither 7", "Set minecraft:wither random selection weight to 7.",
                "/bossaltar pool" + a + " remove minecraft:warden", "Removed minecraft:warden from the pool.",
                "/bossaltar pool" + a + " list", "minecraft:zombie (weight 1), minecraft:wither (weight 7)",
                "/bossaltar pool" + a + " preset save job16", "Saved pool preset 'job16'.",
                "/bossaltar pool" + a + " preset list", "job16",
                "/bossaltar pool" + a + " remove_namespace minecraft", "Removed 2 entities from minecraft.",
                "/bossaltar pool" + a + " preset load job16", "Loaded pool preset 'job16' with 2 summonable entities.",
                "/bossaltar pool" + a + " preset delete job16", "Deleted pool preset 'job16'.",
                "/bossaltar unlock Player all", "bosses for Player.",
                "/bossaltar lock Player minecraft:wither", "Locked minecraft:wither for Player.",
                "/bossaltar unlocks Player", "Player: ",
                "/bossaltar lock Player all", "Locked all bosses for Player.",
                "/bossaltar unlock Player minecraft:giant", "Unlocked minecraft:giant for Player.",
                "/bossaltar unlocks Player", "Player: minecraft:giant",
                "/bossaltar stats", "Player: 0 kills, 0.0 damage dealt, 0 deaths",
                "/bossaltar stats Player", "Player: 0 kills",
                "/bossaltar stats reset", "Reset all boss stats.",
                "/bossaltar summon" + a + " minecraft:zombie", "Started the ritual.",
                "/bossaltar cancel" + a, "Cancelled the arena seal.",
                "/bossaltar summon" + a, "Started the ritual.");
        assertTrue(altar.isRitualActive());
        expect(game, "/bossaltar cancel" + a, "Cancelled the arena seal.");
        assertFalse(altar.isRitualActive());
        // The order follows insertion: zombie first, then wither.
        assertEquals(List.of(mc("zombie"), mc("wither")), altar.getPool());
        assertEquals(7, altar.getWeight(mc("wither")));
        assertEquals(150, altar.getHealthPercent());
        assertEquals(80, altar.getDamagePercent());
        // Auto off, set at the start, still holds after the summons and cancels.
        assertFalse(altar.isAutoEnabled());
    }

    @Test
    void onlyPlayersWhoMayConfigureReachTheCommand() {
        Example game = Example.get();
        BossAltarBlockEntity altar = placeAltar(game, -20, -20);
        ServerPlayer guest = new ServerPlayer(game.server, game.level,
                new GameProfile(UUID.nameUUIDFromBytes("Guest".getBytes(StandardCharsets.UTF_8)), "Guest"));
        guest.moveTo(1.5, 64, 1.5);
        // Added to the player list so it counts as an online player.
        game.server.getPlayerList().add(guest);
        try {
            // Not the owner and below the edit level: the whole command is hidden, nothing changes.
            guest.permissionLevel = 1;
            // Level 1 is below the edit level, so the whole command is hidden and answers as
            // unknown.
            assertEquals(UNKNOWN, as(game, guest, "/bossaltar timer -20 64 -20 50"));
            assertEquals(UNKNOWN, as(game, guest, "/bossaltar stats"));
            // The hidden command left the timer unchanged.
            assertTrue(altar.getTicksUntilSummon() != 50);
            // An operator at the edit level may.
            guest.permissionLevel = 2;
            // At level 2 the same line passes and sets 50.
            assertEquals("Next automatic summon in 50 ticks.", as(game, guest, "/bossaltar timer -20 64 -20 50"));
            assertEquals(50, altar.getTicksUntilSummon());
            // A higher edit level shuts that operator out; the singleplayer owner keeps the command.
            Settings.server(OWN_POOLS, "editPermissionLevel = 3");
            // With the edit level at 3, level 2 no longer reaches the command, while the owner's
            // line below does.
            assertEquals(UNKNOWN, as(game, guest, "/bossaltar timer -20 64 -20 60"));
            expect(game, "/bossaltar timer -20 64 -20 70", "Next automatic summon in 70 ticks.");
            // Edit level 0 lets any player configure, though the command itself asks for level 2.
            Settings.server(OWN_POOLS, "editPermissionLevel = 0");
            guest.permissionLevel = 0;
            // Edit level 0 admits a player at level 0.
            assertEquals("Next automatic summon in 80 ticks.", as(game, guest, "/bossaltar timer -20 64 -20 80"));
        } finally {
            // Restores default settings for the other tests in the shared game.
            Settings.server();
        }
    }

    @Test
    void argumentsAreReadAsTheirTypesPromise() {
        Example game = Example.get();
        BossAltarBlockEntity altar = placeAltar(game, 20, -20);
        expect(game,
                // Block positions: three integers, ~ relative to the player at 0.5 64 0.5.
                "/bossaltar status ~20 ~ ~-20", "pool=0",
                "/bossaltar status 20 64", "Incomplete (expected 3 coordinates)",
                "/bossaltar status 20 sixty -20", "Expected integer, found 'sixty'",
                "/bossaltar status 20 64 -20 extra", UNKNOWN,
                "/bossaltar pool 20 64 -20 add minecraft:wither", "Added",
                // Integer bounds as declared: timer >= 1, interval >= 0, scale 10..10000, weight 1..1000.
                "/bossaltar timer 20 64 -20 0", "Integer must not be less than 1, found 0",
                "/bossaltar interval 20 64 -20 -1", "Integer must not be less than 0, found -1",
                "/bossaltar interval 20 64 -20 0", "server default",
                "/bossaltar scale 20 64 -20 health 9", "Integer must not be less than 10, found 9",
                "/bossaltar scale 20 64 -20 health 10", "set to 10%",
                "/bossaltar scale 20 64 -20 damage 10001", "Integer must not be more than 10000, found 10001",
                "/bossaltar scale 20 64 -20 damage 10000", "set to 10000%",
                "/bossaltar pool 20 64 -20 weight minecraft:wither 0", "Integer must not be less than 1, found 0",
                "/bossaltar pool 20 64 -20 weight minecraft:wither 1001", "Integer must not be more than 1000, found 1001",
                "/bossaltar pool 20 64 -20 weight minecraft:wither 1000", "weight to 1000.",
                "/bossaltar pool 20 64 -20 weight minecraft:wither ten", "Invalid integer 'ten'",
                // Literals, resource ids and online player names.
                "/bossaltar auto 20 64 -20 maybe", UNKNOWN,
                "/bossaltar pool 20 64 -20 add Bad:Id", "Invalid ID 'Bad:Id'",
                "/bossaltar unlock Nobody all", "No player was found",
                "/bossaltar stats Nobody", "No player was found");
        // Only in-range values were stored: 10, 10000 and 1000 were the last ones accepted.
        assertEquals(10, altar.getHealthPercent());
        assertEquals(10000, altar.getDamagePercent());
        assertEquals(1000, altar.getWeight(mc("wither")));
        // The failed add of Bad:Id left wither alone in the pool.
        assertEquals(List.of(mc("wither")), altar.getPool());
    }

    @Test
    void altarAndEntityErrorsReachThePlayer() {
        Example game = Example.get();
        BossAltarBlockEntity altar = placeAltar(game, -20, 20);
        try {
            expect(game,
                    "/bossaltar pool -20 64 20 add minecraft:wither", "Added",
                    "/bossaltar pool -20 64 20 add minecraft:warden", "Added",
                    "/bossaltar status -20 64 21", "There is no boss altar at that position.",
                    "/bossaltar pool -20 63 20 clear", "There is no boss altar at that position.",
                    "/bossaltar cancel -20 64 21", "No arena seal is active here.",
                    "/bossaltar status -20 400 20", "That position is out of the world",
                    // Unknown, not summonable (player) and not living (lightning bolt) types.
                    "/bossaltar pool -20 64 20 add minecraft:nothing", "Unknown entity type.",
                    "/bossaltar pool -20 64 20 add minecraft:player", "Unknown entity type.",
                    "/bossaltar pool -20 64 20 add minecraft:lightning_bolt", "Unknown entity type.",
                    "/bossaltar summon -20 64 20 minecraft:lightning_bolt", "Unknown entity type.",
                    "/bossaltar unlock Player minecraft:nothing", "Unknown entity type.",
                    "/bossaltar pool -20 64 20 add minecraft:wither", "minecraft:wither is already in the pool.",
                    "/bossaltar pool -20 64 20 weight minecraft:zombie 5", "minecraft:zombie is not in this altar's pool.");
            // With wither and warden already in, a limit of 2 makes the pool full.
            Settings.server(OWN_POOLS, "maxPoolSize = 2");
            expect(game,
                    "/bossaltar pool -20 64 20 add minecraft:zombie", "The boss pool is full.",
                    "/bossaltar pool -20 64 20 clear", "Cleared",
                    "/bossaltar summon -20 64 20", "The altar's boss pool is empty.",
                    "/bossaltar summon -20 64 20 minecraft:zombie", "Started the ritual.",
                    "/bossaltar summon -20 64 20 minecraft:zombie", "A ritual is already running at this altar.",
                    "/bossaltar cancel -20 64 20", "Cancelled the arena seal.");
            // The named summon did not add zombie to the pool.
            assertTrue(altar.getPool().isEmpty());
        } finally {
            Settings.server();
        }
    }

    @Test
    void namespacesAndPresetNamesAreChecked() {
        Example game = Example.get();
        BossAltarBlockEntity altar = placeAltar(game, 20, 20);
        // 32 characters are accepted as a preset name; 33 are not.
        String name32 = "a".repeat(32);
        expect(game,
                "/bossaltar pool 20 64 20 add minecraft:wither", "Added",
                "/bossaltar pool 20 64 20 add_namespace Minecraft", "Invalid namespace: Minecraft",
                "/bossaltar pool 20 64 20 remove_namespace Minecraft", "Invalid namespace: Minecraft",
                "/bossaltar pool 20 64 20 add_namespace nomod", "Added 0 summonable entities from nomod.",
                "/bossaltar pool 20 64 20 remove_namespace nomod", "Removed 0 entities from nomod.",
                // A word may hold a dot, a preset name may not; 32 characters at most.
                "/bossaltar pool 20 64 20 preset save my.pool", "Preset names may contain only",
                "/bossaltar pool 20 64 20 preset save " + name32 + "b", "Preset names may contain only",
                "/bossaltar pool 20 64 20 preset save " + name32, "Saved pool preset",
                "/bossaltar pool 20 64 20 preset save Arena-2_b", "Saved pool preset",
                "/bossaltar pool 20 64 20 preset list", "Arena-2_b",
                "/bossaltar pool 20 64 20 preset load my.pool", "Unknown pool preset: my.pool",
                "/bossaltar pool 20 64 20 preset delete ghost", "Unknown pool preset: ghost");
        String list = game.run("/bossaltar pool 20 64 20 preset list");
        assertFalse(list.contains("my.pool"), list);
        // None of the namespace or preset lines changed the pool.
        assertEquals(List.of(mc("wither")), altar.getPool());
    }
}
