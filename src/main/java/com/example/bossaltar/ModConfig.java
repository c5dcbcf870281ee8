/*
 * Declares the mod's server settings as static values on one shared ModConfigSpec builder, then
 * builds them into SPEC, which register hands to the mod container alongside the client spec from
 * ClientConfig. Java runs static initializers top to bottom, so each define call adds its key to
 * the builder in file order, and all of them happen before build() runs. The public lookup methods
 * near the middle turn an ArenaHazard or DifficultyTier into the matching configured number by
 * reading that value with get(). Callers elsewhere read the public fields the same way.
 */
package com.example.bossaltar;

import com.example.bossaltar.ritual.ArenaHazard;
import com.example.bossaltar.ritual.RitualStyle;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
    /**
     * Shared by every definition in the class; each define or defineInRange call appends one key.
     * SPEC must stay the last initializer that uses it, or later keys would miss the built spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The lower bound of 20 ticks is one second at 20 ticks per second. The default of 72000 ticks
     * is one hour.
     */
    public static final ModConfigSpec.IntValue SUMMON_INTERVAL_TICKS = BUILDER
        .comment("Countdown interval for automatic summons in game ticks. 72000 = 1 hour.")
        .defineInRange("summonIntervalTicks", 72000, 20, Integer.MAX_VALUE);

    /**
     * A value of 0 is allowed, so an altar can be given no cooldown at all.
     */
    public static final ModConfigSpec.IntValue SUMMON_COOLDOWN_TICKS = BUILDER
        .comment("Per-altar cooldown after a summon ritual, in game ticks.")
        .defineInRange("summonCooldownTicks", 1200, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.BooleanValue AUTO_SUMMON_ENABLED = BUILDER
        .comment("Whether altars automatically summon from their pool on the configured interval.")
        .define("autoSummonEnabled", true);

    /**
     * Capped at 1024 blocks; the default of 96 matches the default announceRadius.
     */
    public static final ModConfigSpec.IntValue AUTO_SUMMON_PLAYER_RADIUS = BUILDER
        .comment("An automatic ritual only starts while a player is within this many blocks. 0 = no requirement.")
        .defineInRange("autoSummonPlayerRadius", 96, 0, 1024);

    public static final ModConfigSpec.BooleanValue SKIP_AUTO_WHILE_BOSS_ALIVE = BUILDER
        .comment("Postpone the automatic ritual while this altar's previous boss is still alive.")
        .define("skipAutoWhileBossAlive", true);

    /**
     * The stored value must name one of the three UnlockMode constants, and PER_PLAYER is the
     * default.
     */
    public static final ModConfigSpec.EnumValue<UnlockMode> UNLOCK_MODE = BUILDER
        .comment("How boss locks work. OFF = every pooled boss can be picked. "
            + "PER_PLAYER = each player must defeat a boss once. SERVER_WIDE = one defeat unlocks it for everyone.")
        .defineEnum("unlockMode", UnlockMode.PER_PLAYER);

    public static final ModConfigSpec.BooleanValue FORCE_UNLOCK_BOSSES = BUILDER
        .comment("Allow summoning bosses before defeating them, for testing or custom servers. Overrides unlockMode.")
        .define("forceUnlockBosses", false);

    public static final ModConfigSpec.BooleanValue OPS_BYPASS_LOCK = BUILDER
        .comment("Players who may edit altars are never blocked by boss locks.")
        .define("opsBypassLock", true);

    /**
     * Accepted range is 0 to 512 blocks; 0 narrows credit to the killer alone.
     */
    public static final ModConfigSpec.IntValue DEFEAT_CREDIT_RADIUS = BUILDER
        .comment("When a boss summoned by an altar dies, every player within this many blocks of it unlocks that boss, "
            + "whatever killed it. 0 = only the killer.")
        .defineInRange("defeatCreditRadius", 48, 0, 512);

    /**
     * Bounded to 0 through 4, the range of the game's operator permission levels.
     */
    public static final ModConfigSpec.IntValue EDIT_PERMISSION_LEVEL = BUILDER
        .comment("Permission level required to edit altars and use admin commands. The singleplayer owner may always edit.")
        .defineInRange("editPermissionLevel", 2, 0, 4);

    public static final ModConfigSpec.BooleanValue TIER_UNLOCKS = BUILDER
        .comment("Require defeating a boss on the previous difficulty tier to summon it on higher tiers.")
        .define("tierUnlocks", true);

    public static final ModConfigSpec.EnumValue<CostType> ENTRY_COST_TYPE = BUILDER
        .comment("Entry cost for manually starting a ritual.")
        .defineEnum("entryCostType", CostType.NONE);

    /**
     * Each entry is checked through validEntryItem. "minecraft:diamond=3" passes, while
     * "minecraft:diamond", "minecraft:diamond=0" and "=3" are rejected. The list may be empty.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENTRY_ITEMS = BUILDER
        .comment("Items charged when entryCostType is ITEMS or BOTH. Format: namespace:item=count.")
        .defineListAllowEmpty("entryItems", List.of("minecraft:diamond=3"), () -> "minecraft:diamond=3",
            value -> value instanceof String raw && validEntryItem(raw));

    /**
     * Bounded to 0 through 10,000 levels; 0 is the default.
     */
    public static final ModConfigSpec.IntValue ENTRY_XP_LEVELS = BUILDER
        .comment("Experience levels charged when entryCostType is XP_LEVELS or BOTH.")
        .defineInRange("entryXpLevels", 0, 0, 10_000);

    public static final ModConfigSpec.BooleanValue OPS_BYPASS_COST = BUILDER
        .comment("Allow players at editPermissionLevel and the singleplayer owner to bypass ritual entry costs.")
        .define("opsBypassCost", true);

    public static final ModConfigSpec.BooleanValue ARENA_LOCK_ENABLED = BUILDER
        .comment("ON by default. Set false to disable the virtual arena seal. It never changes blocks.")
        .define("arenaLockEnabled", true);

    public static final ModConfigSpec.BooleanValue ARENA_ESCAPE_PREVENTION = BUILDER
        .comment("While the arena is sealed, prevent participants from leaving with pearls, chorus fruit, or teleport commands.")
        .define("arenaEscapePrevention", true);

    /**
     * Accepted range is 8 to 64 blocks, with 15 as the default.
     */
    public static final ModConfigSpec.IntValue ARENA_LOCK_RADIUS = BUILDER
        .comment("Horizontal half-width of the virtual arena seal in blocks.")
        .defineInRange("arenaLockRadius", 15, 8, 64);

    /**
     * Capped at 0, while the max offset below starts at 1, so the top of the seal is always above
     * its bottom. The defaults reach from 6 below to 10 above the altar.
     */
    public static final ModConfigSpec.IntValue ARENA_LOCK_MIN_Y = BUILDER
        .comment("Lowest arena seal height relative to the altar.")
        .defineInRange("arenaLockMinYOffset", -6, -16, 0);

    public static final ModConfigSpec.IntValue ARENA_LOCK_MAX_Y = BUILDER
        .comment("Highest arena seal height relative to the altar.")
        .defineInRange("arenaLockMaxYOffset", 10, 1, 24);

    /**
     * The minimum is 20 ticks. The default of 24000 ticks is 20 minutes.
     */
    public static final ModConfigSpec.IntValue ARENA_LOCK_MAX_TICKS = BUILDER
        .comment("Failsafe duration for a virtual arena seal, in ticks.")
        .defineInRange("arenaLockMaxTicks", 24000, 20, Integer.MAX_VALUE);

    /**
     * Entries are compared case-insensitively against each ArenaHazard id, so "Lightning" passes
     * but a name matching no id is rejected. The list may be empty.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENABLED_HAZARDS = BUILDER
        .comment("All hazards are enabled by default: lightning, debris, vents, darkness, poison. "
            + "Set this list empty to disable hazards; hazards require arenaLockEnabled.")
        .defineListAllowEmpty("enabledHazards",
            List.of("lightning", "debris", "vents", "darkness", "poison"), () -> "lightning",
            value -> value instanceof String raw && Arrays.stream(ArenaHazard.values())
                .anyMatch(hazard -> hazard.id().equalsIgnoreCase(raw)));

    /**
     * 0 is allowed and removes the delay before the first telegraph.
     */
    public static final ModConfigSpec.IntValue HAZARD_GRACE_TICKS = BUILDER
        .comment("Delay before the first hazard telegraph during each ritual.")
        .defineInRange("hazardGraceTicks", 20, 0, 2_000);

    /**
     * Bounded to 20 through 40 ticks, a warning of one to two seconds.
     */
    public static final ModConfigSpec.IntValue HAZARD_TELEGRAPH_TICKS = BUILDER
        .comment("Warning time before a hazard applies its effect. 20 ticks = 1 second.")
        .defineInRange("hazardTelegraphTicks", 30, 20, 40);

    /**
     * Each hazard gets an intensity and an interval pair through the private helpers below.
     * Lightning, debris and vents default to intensity 2.0; darkness and poison default to 1.0.
     * Every interval defaults to 100 ticks, five seconds.
     */
    public static final ModConfigSpec.DoubleValue LIGHTNING_HAZARD_INTENSITY = hazardIntensity("lightningHazardIntensity", 2.0);
    public static final ModConfigSpec.IntValue LIGHTNING_HAZARD_INTERVAL = hazardInterval("lightningHazardInterval", 100);
    public static final ModConfigSpec.DoubleValue DEBRIS_HAZARD_INTENSITY = hazardIntensity("debrisHazardIntensity", 2.0);
    public static final ModConfigSpec.IntValue DEBRIS_HAZARD_INTERVAL = hazardInterval("debrisHazardInterval", 100);
    public static final ModConfigSpec.DoubleValue VENTS_HAZARD_INTENSITY = hazardIntensity("ventsHazardIntensity", 2.0);
    public static final ModConfigSpec.IntValue VENTS_HAZARD_INTERVAL = hazardInterval("ventsHazardInterval", 100);
    public static final ModConfigSpec.DoubleValue DARKNESS_HAZARD_INTENSITY = hazardIntensity("darknessHazardIntensity", 1.0);
    public static final ModConfigSpec.IntValue DARKNESS_HAZARD_INTERVAL = hazardInterval("darknessHazardInterval", 100);
    public static final ModConfigSpec.DoubleValue POISON_HAZARD_INTENSITY = hazardIntensity("poisonHazardIntensity", 1.0);
    public static final ModConfigSpec.IntValue POISON_HAZARD_INTERVAL = hazardInterval("poisonHazardInterval", 100);

    public static final ModConfigSpec.BooleanValue HAZARD_BLOCK_DAMAGE = BUILDER
        .comment("Allow hazard block changes inside the arena. Off by default; hazards currently use non-destructive effects.")
        .define("hazardBlockDamage", false);

    public static final ModConfigSpec.BooleanValue ARENA_BLOCK_PROTECTION = BUILDER
        .comment("Protect blocks from breaking and explosions in the arena during a ritual and for 30 seconds afterward.")
        .define("arenaBlockProtection", false);

    public static final ModConfigSpec.IntValue REWARD_XP = BUILDER
        .comment("Experience points awarded to each eligible participant when an altar-summoned boss is defeated.")
        .defineInRange("rewardXp", 100, 0, 1_000_000);

    public static final ModConfigSpec.BooleanValue REWARD_LOOT_ENABLED = BUILDER
        .comment("Award loot from boss-specific or generic altar reward loot tables.")
        .define("rewardLootEnabled", true);

    public static final ModConfigSpec.BooleanValue REWARD_CHEST_ENABLED = BUILDER
        .comment("Place one shared loot chest near the altar after a boss is defeated. Only ritual participants may open it.")
        .define("rewardChestEnabled", false);

    /**
     * The default of 36,000 ticks is 30 minutes.
     */
    public static final ModConfigSpec.IntValue REWARD_CHEST_EXPIRE_TICKS = BUILDER
        .comment("Ticks until a registered reward chest becomes a normal chest. 0 = never.")
        .defineInRange("rewardChestExpireTicks", 36_000, 0, Integer.MAX_VALUE);

    /**
     * Bounded to 1 through 256, so each participant can always receive at least one stack.
     */
    public static final ModConfigSpec.IntValue REWARD_MAX_STACKS = BUILDER
        .comment("Maximum reward stacks for each participant. Bonus boss loot is removed first to meet the cap.")
        .defineInRange("rewardMaxStacks", 12, 1, 256);

    /**
     * Bounded to 0 through 100; the default is 50.
     */
    public static final ModConfigSpec.IntValue REWARD_BOSS_LOOT_BONUS_PERCENT = BUILDER
        .comment("Chance and item count scale for bonus loot from the defeated boss's own loot table.")
        .defineInRange("rewardBossLootBonusPercent", 50, 0, 100);

    /**
     * Entries are only checked for being a parseable resource id, not for naming an existing item.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REWARD_BOSS_LOOT_EXCLUDED = BUILDER
        .comment("Items never duplicated by the bonus boss-loot layer.")
        .defineListAllowEmpty("rewardBossLootExcluded", List.of(
            "minecraft:dragon_egg", "minecraft:nether_star", "minecraft:elytra",
            "minecraft:totem_of_undying", "minecraft:trident", "minecraft:heart_of_the_sea",
            "minecraft:wither_skeleton_skull", "minecraft:enchanted_golden_apple"
        ), () -> "minecraft:nether_star",
            value -> value instanceof String raw && ResourceLocation.tryParse(raw) != null);

    public static final ModConfigSpec.BooleanValue REWARD_TROPHY_ENABLED = BUILDER
        .comment("Award each participant a one-time boss trophy on their first altar defeat of that boss.")
        .define("rewardTrophyEnabled", true);

    /**
     * Bounded to 1 through 50 players.
     */
    public static final ModConfigSpec.IntValue LEADERBOARD_SIZE = BUILDER
        .comment("Maximum number of players shown on the altar leaderboard tab.")
        .defineInRange("leaderboardSize", 10, 1, 50);

    /**
     * Bounded to 1 through 64 blocks; the default is 12.
     */
    public static final ModConfigSpec.IntValue DISCOVERY_RADIUS = BUILDER
        .comment("Distance at which a player discovers a Boss Altar for the first time.")
        .defineInRange("discoveryRadius", 12, 1, 64);

    /**
     * Defines one tier multiplier with its own comment, bounded to 0.0 through 100.0. It runs
     * during static initialization, for the fifteen tier fields declared further down.
     */
    private static ModConfigSpec.DoubleValue tierMultiplier(String key, double defaultValue, String comment) {
        return BUILDER.comment(comment).defineInRange(key, defaultValue, 0.0, 100.0);
    }

    /**
     * Splits at the last '=' so the colon inside the id is never affected. A separator at index 0
     * or no separator (-1) fails at once. For "minecraft:diamond=3" the separator is at index 17,
     * the id "minecraft:diamond" parses, and the count 3 is positive, so it passes.
     */
    private static boolean validEntryItem(String raw) {
        int separator = raw.lastIndexOf('=');
        if (separator <= 0 || ResourceLocation.tryParse(raw.substring(0, separator).trim()) == null) {
            return false;
        }
        // Both halves are trimmed, so "minecraft:diamond = 3" is accepted. A count such as "abc"
        // or one too large for an int throws NumberFormatException and fails the entry.
        try {
            return Integer.parseInt(raw.substring(separator + 1).trim()) > 0;
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    /**
     * Private overload that defines a hazard intensity key during static initialization, bounded
     * to 0.0 through 100.0. All five intensity keys share one generic comment. It differs from the
     * public method of the same name by its parameter list.
     */
    private static ModConfigSpec.DoubleValue hazardIntensity(String key, double defaultValue) {
        return BUILDER.comment("Base intensity for the corresponding arena hazard.")
            .defineInRange(key, defaultValue, 0.0, 100.0);
    }

    /**
     * Defines a hazard interval key, bounded to 20 through 12,000 ticks, one second to ten
     * minutes.
     */
    private static ModConfigSpec.IntValue hazardInterval(String key, int defaultValue) {
        return BUILDER.comment("Tick interval for the corresponding arena hazard.")
            .defineInRange(key, defaultValue, 20, 12_000);
    }

    /**
     * Maps a hazard to its configured intensity. The switch expression has no default branch, so
     * adding an ArenaHazard constant stops compilation until a case is added here and in
     * hazardInterval.
     */
    public static double hazardIntensity(ArenaHazard hazard) {
        return switch (hazard) {
            case LIGHTNING -> LIGHTNING_HAZARD_INTENSITY.get();
            case DEBRIS -> DEBRIS_HAZARD_INTENSITY.get();
            case VENTS -> VENTS_HAZARD_INTENSITY.get();
            case DARKNESS -> DARKNESS_HAZARD_INTENSITY.get();
            case POISON -> POISON_HAZARD_INTENSITY.get();
        };
    }

    /**
     * Maps a hazard to its configured interval in ticks, with the same need for one case per
     * ArenaHazard constant.
     */
    public static int hazardInterval(ArenaHazard hazard) {
        return switch (hazard) {
            case LIGHTNING -> LIGHTNING_HAZARD_INTERVAL.get();
            case DEBRIS -> DEBRIS_HAZARD_INTERVAL.get();
            case VENTS -> VENTS_HAZARD_INTERVAL.get();
            case DARKNESS -> DARKNESS_HAZARD_INTERVAL.get();
            case POISON -> POISON_HAZARD_INTERVAL.get();
        };
    }

    /**
     * Maps a tier to its health multiplier. The tier fields are declared further down; a method
     * body may refer to them, and by the time it can be called, static initialization has set
     * them. Every lookup below has one case per DifficultyTier constant.
     */
    public static double tierHealthMultiplier(DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> NORMAL_HEALTH_MULTIPLIER.get();
            case HEROIC -> HEROIC_HEALTH_MULTIPLIER.get();
            case NIGHTMARE -> NIGHTMARE_HEALTH_MULTIPLIER.get();
        };
    }

    /**
     * Maps a tier to its boss damage multiplier.
     */
    public static double tierDamageMultiplier(DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> NORMAL_DAMAGE_MULTIPLIER.get();
            case HEROIC -> HEROIC_DAMAGE_MULTIPLIER.get();
            case NIGHTMARE -> NIGHTMARE_DAMAGE_MULTIPLIER.get();
        };
    }

    /**
     * Maps a tier to its reward multiplier.
     */
    public static double tierRewardMultiplier(DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> NORMAL_REWARD_MULTIPLIER.get();
            case HEROIC -> HEROIC_REWARD_MULTIPLIER.get();
            case NIGHTMARE -> NIGHTMARE_REWARD_MULTIPLIER.get();
        };
    }

    /**
     * Maps a tier to its hazard intensity multiplier.
     */
    public static double tierHazardMultiplier(DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> NORMAL_HAZARD_MULTIPLIER.get();
            case HEROIC -> HEROIC_HAZARD_MULTIPLIER.get();
            case NIGHTMARE -> NIGHTMARE_HAZARD_MULTIPLIER.get();
        };
    }

    /**
     * Maps a tier to its entry cost multiplier.
     */
    public static double tierCostMultiplier(DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> NORMAL_COST_MULTIPLIER.get();
            case HEROIC -> HEROIC_COST_MULTIPLIER.get();
            case NIGHTMARE -> NIGHTMARE_COST_MULTIPLIER.get();
        };
    }

    /**
     * Normal defaults all to 1.0. Heroic doubles health and uses 1.5 for everything else.
     * Nightmare quadruples health and doubles everything else.
     */
    public static final ModConfigSpec.DoubleValue NORMAL_HEALTH_MULTIPLIER = tierMultiplier(
        "normalHealthMultiplier", 1.0, "Normal tier boss health multiplier.");
    public static final ModConfigSpec.DoubleValue NORMAL_DAMAGE_MULTIPLIER = tierMultiplier(
        "normalDamageMultiplier", 1.0, "Normal tier boss damage multiplier.");
    public static final ModConfigSpec.DoubleValue NORMAL_REWARD_MULTIPLIER = tierMultiplier(
        "normalRewardMultiplier", 1.0, "Normal tier reward multiplier.");
    public static final ModConfigSpec.DoubleValue NORMAL_HAZARD_MULTIPLIER = tierMultiplier(
        "normalHazardMultiplier", 1.0, "Normal tier hazard intensity multiplier.");
    public static final ModConfigSpec.DoubleValue NORMAL_COST_MULTIPLIER = tierMultiplier(
        "normalCostMultiplier", 1.0, "Normal tier entry cost multiplier.");
    public static final ModConfigSpec.DoubleValue HEROIC_HEALTH_MULTIPLIER = tierMultiplier(
        "heroicHealthMultiplier", 2.0, "Heroic tier boss health multiplier.");
    public static final ModConfigSpec.DoubleValue HEROIC_DAMAGE_MULTIPLIER = tierMultiplier(
        "heroicDamageMultiplier", 1.5, "Heroic tier boss damage multiplier.");
    public static final ModConfigSpec.DoubleValue HEROIC_REWARD_MULTIPLIER = tierMultiplier(
        "heroicRewardMultiplier", 1.5, "Heroic tier reward multiplier.");
    public static final ModConfigSpec.DoubleValue HEROIC_HAZARD_MULTIPLIER = tierMultiplier(
        "heroicHazardMultiplier", 1.5, "Heroic tier hazard intensity multiplier.");
    public static final ModConfigSpec.DoubleValue HEROIC_COST_MULTIPLIER = tierMultiplier(
        "heroicCostMultiplier", 1.5, "Heroic tier entry cost multiplier.");
    public static final ModConfigSpec.DoubleValue NIGHTMARE_HEALTH_MULTIPLIER = tierMultiplier(
        "nightmareHealthMultiplier", 4.0, "Nightmare tier boss health multiplier.");
    public static final ModConfigSpec.DoubleValue NIGHTMARE_DAMAGE_MULTIPLIER = tierMultiplier(
        "nightmareDamageMultiplier", 2.0, "Nightmare tier boss damage multiplier.");
    public static final ModConfigSpec.DoubleValue NIGHTMARE_REWARD_MULTIPLIER = tierMultiplier(
        "nightmareRewardMultiplier", 2.0, "Nightmare tier reward multiplier.");
    public static final ModConfigSpec.DoubleValue NIGHTMARE_HAZARD_MULTIPLIER = tierMultiplier(
        "nightmareHazardMultiplier", 2.0, "Nightmare tier hazard intensity multiplier.");
    public static final ModConfigSpec.DoubleValue NIGHTMARE_COST_MULTIPLIER = tierMultiplier(
        "nightmareCostMultiplier", 2.0, "Nightmare tier entry cost multiplier.");

    /**
     * Stored as a whole percent: 100 leaves health unchanged, and the range allows 0.1 to 100
     * times.
     */
    public static final ModConfigSpec.IntValue DEFAULT_HEALTH_PERCENT = BUILDER
        .comment("Initial boss health multiplier in percent for new altars.")
        .defineInRange("defaultHealthPercent", 100, 10, 10_000);

    /**
     * Same percent scale and bounds as defaultHealthPercent, applied to damage.
     */
    public static final ModConfigSpec.IntValue DEFAULT_DAMAGE_PERCENT = BUILDER
        .comment("Initial boss damage multiplier in percent for new altars.")
        .defineInRange("defaultDamagePercent", 100, 10, 10_000);

    /**
     * Bounded to 1 through 1024 entities; the default is 256.
     */
    public static final ModConfigSpec.IntValue MAX_POOL_SIZE = BUILDER
        .comment("Maximum number of entities in one altar pool.")
        .defineInRange("maxPoolSize", 256, 1, 1024);

    public static final ModConfigSpec.BooleanValue LIVING_ENTITIES_ONLY = BUILDER
        .comment("Only allow entity types that have attributes (mobs and bosses).")
        .define("livingEntitiesOnly", true);

    /**
     * Each entry must parse as a resource id. Matching in isBlacklisted compares plain strings.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ENTITY_BLACKLIST = BUILDER
        .comment("Entity ids that can never be pooled or summoned.")
        .defineListAllowEmpty("entityBlacklist", List.of("minecraft:armor_stand", "minecraft:giant"),
            () -> "minecraft:giant", o -> o instanceof String s && ResourceLocation.tryParse(s) != null);

    /**
     * Empty by default; each added entry must parse as a resource id.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DEFAULT_POOL = BUILDER
        .comment("Extra entity ids added to every altar pool. The vanilla Wither and Warden are included automatically. Example: [\"minecraft:guardian\"].")
        .defineListAllowEmpty("defaultPool", List.of(), () -> "minecraft:wither",
            o -> o instanceof String s && ResourceLocation.tryParse(s) != null);

    public static final ModConfigSpec.BooleanValue SYNC_POOLS = BUILDER
        .comment("Share boss lists between altars in the same world. Per-altar settings remain independent.")
        .define("syncPools", true);

    public static final ModConfigSpec.EnumValue<RitualStyle> RITUAL_STYLE = BUILDER
        .comment("Default ritual visual style. RANDOM chooses a style per altar ritual.")
        .defineEnum("ritualStyle", RitualStyle.RANDOM);

    public static final ModConfigSpec.BooleanValue GENERATE_COLOSSEUM_ON_PLACE = BUILDER
        .comment("Generate the colosseum around an altar placed by a player.")
        .define("generateColosseumOnPlace", true);

    public static final ModConfigSpec.BooleanValue BROADCAST_BREACH = BUILDER
        .comment("Broadcast the breach announcement with coordinates to every online player.")
        .define("broadcastBreach", true);

    public static final ModConfigSpec.BooleanValue GLOBAL_CLIMAX_SOUND = BUILDER
        .comment("Play the climax thunder and sonic boom to every online player.")
        .define("globalClimaxSound", true);

    public static final ModConfigSpec.IntValue ANNOUNCE_RADIUS = BUILDER
        .comment("Radius in blocks in which players get the on-screen title when the boss appears.")
        .defineInRange("announceRadius", 96, 8, 1024);

    /**
     * Built once from every value defined above; register passes this instance to the mod
     * container.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Private so the class holds only static members and is never instantiated.
     */
    private ModConfig() {}

    /**
     * Registers two specs: this class's SPEC under the SERVER type and ClientConfig.SPEC under the
     * CLIENT type.
     */
    public static void register(ModContainer container) {
        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.SERVER, SPEC);
        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }

    /**
     * Compares the id's string form with each list entry exactly. An entry only matches when
     * written as the full "namespace:path" text, such as "minecraft:giant", in the same case.
     */
    public static boolean isBlacklisted(ResourceLocation id) {
        return ENTITY_BLACKLIST.get().contains(id.toString());
    }
}
