/*
 * Checks what follows the death of a boss the altar summoned: unlock messages, rewards scaled by
 * config, trophy data, stats, the arena seal, and that a mob the altar did not summon gives
 * nothing. join adds extra server players at chosen spots, and count totals an item across the
 * main inventory. Both tests share one Example game, so they read starting stats, experience and
 * item counts first and assert on the differences.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.registry.ModItems;
import com.example.bossaltar.ritual.ArenaLockManager;
import com.example.bossaltar.ritual.BossStats;
import com.mojang.authlib.GameProfile;

import host.Example;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Job 12: the altar boss's death credits, rewards and records the players who fought it. */
class DefeatTest {
    /**
     * Adds up every main-inventory stack of the item, so a reward split across several stacks is
     * counted in full.
     */
    static int count(ServerPlayer player, Item item) {
        return player.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    static ServerPlayer join(Example game, String name, double x, double z) {
        // A random UUID gives each joined player fresh stats even though the game is shared
        // between tests.
        ServerPlayer other = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), name));
        other.moveTo(x, 64, z);
        // Joining the player list makes the extra player one the server sends messages to, which
        // is what near.shown records.
        game.server.getPlayerList().add(other);
        return other;
    }

    @Test
    void killingTheAltarBossRewardsUnlocksAndRecordsTheDefeat() {
        Example game = Example.get();
        // With these settings the test expects 300 experience from rewardXp 150 and doubled item
        // loot.
        Settings.server("generateColosseumOnPlace = false", "normalRewardMultiplier = 2.0",
                "rewardBossLootBonusPercent = 100", "rewardXp = 150");
        ServerPlayer near = join(game, "Near", 6.5, 6.5);
        // Baselines are read before the fight because the shared game carries totals over from
        // other tests.
        int xp = game.player.totalExperience;
        int before = count(game.player, Items.DIAMOND);
        int kills = BossStats.data(game.server).totalKills(game.player.getUUID());
        double damage = BossStats.data(game.server).totalDamage(game.player.getUUID());
        String out = game.run("place 4 64 0", "tick", "/bossaltar summon 4 64 0 minecraft:warden", "tick 100",
                "kill", "/bossaltar stats", "/bossaltar stats Near");
        assertTrue(out.contains("Boss unlocked: Warden\nYou defeated Warden! You received"), out);
        assertTrue(out.contains("The arena seal has opened."), out);
        // The kill is credited to the player as one more kill and 500 more damage than the
        // baselines read above.
        assertTrue(out.contains("Player: " + (kills + 1) + " kills, " + (damage + 500) + " damage dealt"), out);
        // The fastest time of 100 ticks matches the "tick 100" run between the summon and the
        // kill.
        assertTrue(out.contains("minecraft:warden: 1 kills, fastest 100 / 0 / 0 ticks"), out);
        // Near is credited with a kill while dealing 0.0 damage, so credit here does not depend on
        // damage.
        assertTrue(out.contains("Near: 1 kills, 0.0 damage dealt, 0 deaths"), out);
        assertTrue(near.shown.contains("Boss unlocked: Warden"), near.shown.toString());
        assertEquals(xp + 300, game.player.totalExperience);
        // generic.json rolls 1..3 diamonds, doubled; the warden's own sculk catalyst is doubled too.
        int diamonds = count(game.player, Items.DIAMOND) - before;
        // 1 to 3 diamonds doubled gives 2, 4 or 6, hence the even check between 2 and 6.
        assertTrue(diamonds >= 2 && diamonds <= 6 && diamonds % 2 == 0, "diamonds " + diamonds);
        // The warden's single sculk catalyst is doubled to 2.
        assertEquals(2, count(game.player, Items.SCULK_CATALYST));
        ItemStack trophy = game.player.getInventory().items.stream()
                .filter(s -> s.is(ModItems.BOSS_TROPHY.get())).findFirst().orElseThrow();
        assertEquals("Warden Trophy", trophy.get(DataComponents.CUSTOM_NAME).getString());
        assertEquals("minecraft:warden", trophy.get(DataComponents.CUSTOM_DATA).copyTag().getString("Boss"));
        assertEquals(0, trophy.get(DataComponents.CUSTOM_DATA).copyTag().getInt("Tier"));
        // Once the boss is dead the altar's participant set is empty, in line with the opened
        // seal.
        assertTrue(ArenaLockManager.participants(game.level, new BlockPos(4, 64, 0)).isEmpty());
    }

    @Test
    void rewardsKeepTheStackCapAndOnlyParticipantDeathsAndAltarBossesCount() {
        Example game = Example.get();
        // Multiplier 100 with rewardMaxStacks 2 forces the stack cap; the trophy is off so only
        // loot lands in the inventory.
        Settings.server("generateColosseumOnPlace = false", "normalRewardMultiplier = 100.0",
                "rewardBossLootBonusPercent = 100", "rewardMaxStacks = 2", "rewardTrophyEnabled = false",
                "defeatCreditRadius = 0");
        ServerPlayer helper = join(game, "Helper", -3.5, -3.5);
        ServerPlayer outsider = join(game, "Outsider", 30.5, 30.5);
        int diamonds = count(game.player, Items.DIAMOND);
        game.run("place 0 64 -5", "tick", "/bossaltar summon 0 64 -5 minecraft:wither", "tick 100");
        // Both extra players die while the boss is still alive, so only the death counting decides
        // who records one.
        helper.hurt(game.level.damageSources().generic(), 1000);
        outsider.hurt(game.level.damageSources().generic(), 1000);
        String out = game.run("kill", "/bossaltar stats Helper", "/bossaltar stats Outsider");
        // 1..3 diamonds times 100 fill both stacks: 64 + 36 or 64 + 64.
        int gained = count(game.player, Items.DIAMOND) - diamonds;
        assertTrue(out.contains("You received " + gained + " items."), out);
        // 1 diamond times 100 is 100, which fits as 64 + 36; 2 or 3 times 100 exceeds 128 and is
        // cut to two full stacks.
        assertTrue(gained == 100 || gained == 128, "diamonds " + gained);
        // Helper, standing near the altar at 0 64 -5, records the death; Outsider, at 30.5 30.5,
        // does not.
        assertTrue(out.contains("Helper: 0 kills, 0.0 damage dealt, 1 deaths"), out);
        assertTrue(out.contains("Outsider: 0 kills, 0.0 damage dealt, 0 deaths"), out);
        // Even with a counted death, Helper gets no defeat message under credit radius 0.
        assertTrue(helper.shown.stream().noneMatch(line -> line.startsWith("You defeated")), helper.shown.toString());

        // A mob the altar did not summon gives nothing and records no kill.
        int kills = BossStats.data(game.server).totalKills(game.player.getUUID());
        // Added straight to the level, so the altar never summoned it.
        game.level.addFreshEntity(new Monster(EntityType.ZOMBIE, game.level));
        out = game.run("kill");
        // The output holds only the echoed command: no reward, unlock or seal message.
        assertEquals("> kill\n", out);
        assertEquals(kills, BossStats.data(game.server).totalKills(game.player.getUUID()));
    }
}
