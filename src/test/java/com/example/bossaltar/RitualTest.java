/*
 * Runs the altar's 100-tick summoning ritual from start to finish and checks its messages, the
 * altar's block states, the sounds and the summoned boss. The boss helper finds the living entity
 * whose persistent data marks it as summoned by the altar at a given position. The first test
 * traces the start, the halfway phase report, and the rise with scaled health, damage and
 * resistance, plus the clickable coordinates in chat. The second test checks that players outside
 * the announce radius get only the chat line. It also checks that blacklisting the boss mid-ritual
 * makes the ritual fizzle, opens the seal and still sets the cooldown.
 */
package com.example.bossaltar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.bossaltar.block.BossAltarBlock;
import com.example.bossaltar.ritual.BossSummoner;

import host.Example;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Job 8: the 100-tick ritual, its arena session and the boss it summons, or its fizzle. */
class RitualTest {
    /**
     * Matching the packed altar position as well as the summoned flag keeps bosses from other
     * altars in the same level out of the result; dead entities are skipped.
     */
    static Optional<Entity> boss(Example game, BlockPos altar) {
        return game.level.getAllEntities().stream().filter(e -> e.isAlive()
                && e.getPersistentData().getBoolean(BossSummoner.SUMMONED_TAG)
                && e.getPersistentData().getLong(BossSummoner.ALTAR_TAG) == altar.asLong()).findFirst();
    }

    @Test
    void ritualRunsItsPhasesAndSummonsTheScaledBossAboveTheAltar() {
        Example game = Example.get();
        // The tier multipliers set here combine with the per-altar percentages set by the scale
        // commands below, as worked out before the health checks.
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "normalHealthMultiplier = 1.5",
                "normalDamageMultiplier = 2.0");
        BlockPos pos = new BlockPos(3, 64, 0);
        String start = game.run("place 3 64 0", "tick", "/bossaltar scale 3 64 0 health 120",
                "/bossaltar scale 3 64 0 damage 150", "/bossaltar summon 3 64 0 minecraft:warden");
        assertTrue(start.contains("[action bar] The arena is sealed until the fight ends.\n"), start);
        assertTrue(start.contains("A BREACH HAS OPENED\nA boss is breaking through in Overworld.\n"
                + "minecraft:overworld 3 64 0\nA summoning ritual has begun."), start);
        assertTrue(start.contains("Started the ritual.\n[boss bar] Warden - "), start);
        assertTrue(game.level.getBlockState(pos).getValue(BossAltarBlock.ACTIVE));
        // The sound count at the start, kept so the check halfway through can show the ritual
        // played more sounds while it ran.
        int sounds = game.level.soundsPlayed;

        String mid = game.run("tick 50");
        // After 50 of the 100 ticks the boss bar reports phase 2 at 50%, and no boss exists yet.
        assertTrue(mid.contains(" - Normal - Phase 2 (50%)"), mid);
        assertTrue(game.level.soundsPlayed > sounds);
        assertFalse(boss(game, pos).isPresent());

        String end = game.run("tick 50", "/bossaltar status 3 64 0");
        assertTrue(end.contains("[subtitle] A boss has risen\n[title] Warden\n"
                + "Warden has risen! minecraft:overworld 3 64 0\n"), end);
        // A cooldown of 1200 ticks starts when the boss rises; at 20 ticks a second that is the 60
        // seconds shown by the cooldown message in the summon tests.
        assertTrue(end.contains("ritual idle") && end.contains("cooldown=1200"), end);
        BlockState state = game.level.getBlockState(pos);
        assertTrue(state.getValue(BossAltarBlock.COOLING_DOWN) && !state.getValue(BossAltarBlock.ACTIVE));

        LivingEntity warden = (LivingEntity) boss(game, pos).orElseThrow();
        // The boss spawns at the block centre, x 3.5, and one block above the altar's y of 64.
        assertEquals(3.5, warden.getX());
        assertEquals(65.0, warden.getY());
        CompoundTag tags = warden.getPersistentData();
        assertEquals(DifficultyTier.NORMAL.ordinal(), tags.getInt(BossSummoner.TIER_TAG));
        assertTrue(tags.hasUUID(BossSummoner.RITUAL_TAG));
        // 500 x 120% x 1.5 and 30 x 150% x 2.0.
        assertEquals(900.0F, warden.getMaxHealth());
        assertEquals(900.0F, warden.getHealth());
        assertEquals(90.0, warden.getAttribute(Attributes.ATTACK_DAMAGE).getValue(), 1e-9);
        // An amplifier of 4 is Resistance V.
        assertEquals(4, warden.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());

        MutableComponent risen = (MutableComponent) game.player.chat.stream()
                .filter(line -> line.getString().startsWith("Warden has risen!")).findFirst().orElseThrow();
        // Sibling 1 is the coordinates part of the risen message; clicking it copies the dimension
        // id and the position.
        ClickEvent click = ((MutableComponent) risen.getSiblings().get(1)).getStyle().getClickEvent();
        assertEquals(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, "minecraft:overworld 3 64 0"), click);
    }

    @Test
    void farPlayersGetNoTitleAndAnUnspawnableBossFizzles() {
        Example game = Example.get();
        // Beyond announceRadius and outside the arena: no seal, no bar, no title, but the chat line.
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []", "broadcastBreach = false",
                "announceRadius = 8");
        String far = game.run("place 0 64 25", "tick", "/bossaltar summon 0 64 25 minecraft:zombie", "tick 100");
        assertTrue(far.contains("Zombie has risen! minecraft:overworld 0 64 25"), far);
        assertFalse(far.contains("BREACH") || far.contains("sealed") || far.contains("[title]")
                || far.contains("[boss bar]"), far);

        // The boss type is blacklisted while the ritual runs: nothing spawns and the seal opens.
        BlockPos pos = new BlockPos(-3, 64, 3);
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []");
        // The blacklist below is loaded after 50 ticks, halfway through, so the ritual started
        // while the zombie was still allowed.
        game.run("place -3 64 3", "tick", "/bossaltar summon -3 64 3 minecraft:zombie", "tick 50");
        Settings.server("generateColosseumOnPlace = false", "enabledHazards = []",
                "entityBlacklist = [\"minecraft:zombie\"]");
        String fizzle = game.run("tick 50", "/bossaltar status -3 64 3");
        assertTrue(fizzle.contains("[action bar] The arena seal has opened.\n"), fizzle);
        assertTrue(fizzle.contains("[action bar] The boss could not be summoned.\n"), fizzle);
        // A fizzled ritual still puts the altar on its full 1200-tick cooldown.
        assertTrue(fizzle.contains("cooldown=1200"), fizzle);
        // No boss bar named after the zombie is left on the player's screen.
        assertTrue(game.player.bossBars.stream().noneMatch(bar -> bar.getName().getString().startsWith("Zombie")));
        assertFalse(fizzle.contains("has risen"), fizzle);
        assertFalse(boss(game, pos).isPresent());
    }
}
