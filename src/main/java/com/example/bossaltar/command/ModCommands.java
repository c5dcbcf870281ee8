/*
 * Registers the /bossaltar command tree on the server dispatcher and implements every subcommand
 * as a static handler. Altar subcommands parse a loaded block position, turn it into a
 * BossAltarBlockEntity through the shared altar helper, and then read or change that altar's pool,
 * timers, scaling or ritual state. Most altar changes are also passed to ModAuditLog with the
 * source's text name and the altar position. Preset, unlock and stats subcommands work on
 * server-wide or per-player data from PoolPresets, BossUnlocks and BossStats rather than on one
 * altar. Handlers report back with sendSuccess or sendFailure, or throw one of the shared
 * exception types, and the int they return becomes the command's result count.
 */
package com.example.bossaltar.command;

import com.example.bossaltar.ModAuditLog;
import com.example.bossaltar.ModConfig;
import com.example.bossaltar.block.BossAltarBlock;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.ritual.ArenaLockManager;
import com.example.bossaltar.ritual.BossStats;
import com.example.bossaltar.ritual.BossSummoner;
import com.example.bossaltar.ritual.BossUnlocks;
import com.example.bossaltar.ritual.PoolPresets;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class ModCommands {

    /**
     * Shared exception types. Each create() call builds a new CommandSyntaxException carrying the
     * translated message, so one instance can serve every failing invocation.
     */
    private static final SimpleCommandExceptionType INVALID_ALTAR = new SimpleCommandExceptionType(Component.translatable("commands.bossaltar.invalid_altar"));
    private static final SimpleCommandExceptionType INVALID_ENTITY = new SimpleCommandExceptionType(Component.translatable("commands.bossaltar.invalid_entity"));
    private static final SimpleCommandExceptionType RITUAL_ACTIVE = new SimpleCommandExceptionType(Component.translatable("message.bossaltar.ritual_active"));
    private static final SimpleCommandExceptionType EMPTY_POOL = new SimpleCommandExceptionType(Component.translatable("message.bossaltar.empty_pool"));

    /**
     * Holds only static members; the private constructor stops anyone from creating an instance.
     */
    private ModCommands() {
    }

    /**
     * Builds the whole tree under one "bossaltar" literal and registers it once at the end. Each
     * branch ends in an executes call that points at one of the handlers below, so a new
     * subcommand needs both a branch here and a handler.
     */
    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("bossaltar")
                .requires(source -> {
                    // The permission floor never drops below 2. A configured level of 0 or 1 still
                    // requires level 2, while a configured 4 raises the floor to 4. A source below
                    // the floor gets in only if it is a player that BossAltarBlock.canConfigure
                    // approves; a source without a player is refused.
                    if (source.hasPermission(Math.max(2, ModConfig.EDIT_PERMISSION_LEVEL.get()))) {
                        return true;
                    }
                    if (source.getPlayer() instanceof ServerPlayer player) {
                        return BossAltarBlock.canConfigure(player);
                    }
                    return false;
                });

        root.then(Commands.literal("status")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(ModCommands::status)));

        // With no entity argument the altar picks from its own pool. With one, the id only gets
        // checked when the handler runs. The suggestions list every registered entity type, but
        // the argument itself accepts any syntactically valid id.
        root.then(Commands.literal("summon")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(context -> summon(context, null))
                        .then(Commands.argument("entity", ResourceLocationArgument.id())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                        BuiltInRegistries.ENTITY_TYPE.keySet(), builder))
                                .executes(context -> summon(context, ResourceLocationArgument.getId(context, "entity"))))));

        root.then(Commands.literal("timer")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .then(Commands.argument("ticks", IntegerArgumentType.integer(1))
                                .executes(ModCommands::timer))));

        root.then(Commands.literal("interval")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .then(Commands.argument("ticks", IntegerArgumentType.integer(0))
                                .executes(ModCommands::interval))));

        root.then(Commands.literal("auto")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .then(Commands.literal("on")
                                .executes(context -> auto(context, true)))
                        .then(Commands.literal("off")
                                .executes(context -> auto(context, false)))));

        root.then(Commands.literal("scale")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .then(Commands.literal("health")
                                .then(Commands.argument("percent", IntegerArgumentType.integer(10, 10000))
                                        .executes(context -> scale(context, true))))
                        .then(Commands.literal("damage")
                                .then(Commands.argument("percent", IntegerArgumentType.integer(10, 10000))
                                        .executes(context -> scale(context, false))))));

        root.then(Commands.literal("pool")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .then(Commands.literal("clear")
                                .executes(ModCommands::clear))
                        .then(Commands.literal("list")
                                .executes(ModCommands::list))
                        .then(Commands.literal("add")
                                .then(Commands.argument("entity", ResourceLocationArgument.id())
                                        .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                                BuiltInRegistries.ENTITY_TYPE.keySet(), builder))
                                        .executes(ModCommands::add)))
                        .then(Commands.literal("add_namespace")
                                .then(Commands.argument("namespace", StringArgumentType.word())
                                        .executes(ModCommands::addNamespace)))
                        .then(Commands.literal("remove")
                                .then(Commands.argument("entity", ResourceLocationArgument.id())
                                        .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                                BuiltInRegistries.ENTITY_TYPE.keySet(), builder))
                                        .executes(ModCommands::remove)))
                        .then(Commands.literal("remove_namespace")
                                .then(Commands.argument("namespace", StringArgumentType.word())
                                        .executes(ModCommands::removeNamespace)))
                        .then(Commands.literal("weight")
                                .then(Commands.argument("entity", ResourceLocationArgument.id())
                                        .then(Commands.argument("weight", IntegerArgumentType.integer(1, 1000))
                                                .executes(ModCommands::weight))))
                        .then(Commands.literal("preset")
                                .then(Commands.literal("save")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(ModCommands::savePreset)))
                                .then(Commands.literal("load")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(ModCommands::loadPreset)))
                                .then(Commands.literal("delete")
                                        .then(Commands.argument("name", StringArgumentType.word())
                                                .executes(ModCommands::deletePreset)))
                                .then(Commands.literal("list")
                                        .executes(ModCommands::listPresets)))));

        // Unlock, lock and unlocks target a player rather than an altar, so only the root
        // requirement gates them; they never go through the altar helper's per-player check.
        root.then(Commands.literal("unlock")
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.literal("all")
                                .executes(ModCommands::unlockAll))
                        .then(Commands.argument("entity", ResourceLocationArgument.id())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                        BuiltInRegistries.ENTITY_TYPE.keySet(), builder))
                                .executes(ModCommands::unlockOne))));

        root.then(Commands.literal("lock")
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.literal("all")
                                .executes(ModCommands::lockAll))
                        .then(Commands.argument("entity", ResourceLocationArgument.id())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                        BuiltInRegistries.ENTITY_TYPE.keySet(), builder))
                                .executes(ModCommands::lockOne))));

        root.then(Commands.literal("unlocks")
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ModCommands::listUnlocks)));

        root.then(Commands.literal("stats")
                .executes(context -> showStats(context, context.getSource().getPlayerOrException()))
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(context -> showStats(context, EntityArgument.getPlayer(context, "player"))))
                .then(Commands.literal("reset")
                        .executes(ModCommands::resetStats)));

        // Cancel resolves the position itself instead of using the altar helper. It can therefore
        // act on a position that holds no altar block entity, as long as ArenaLockManager has
        // something there.
        root.then(Commands.literal("cancel")
                .then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(ModCommands::cancelRitual)));

        // Registering happens after every branch is attached, because the dispatcher takes the
        // finished builder and branches added later would not be part of the registered node.
        dispatcher.register(root);
    }

    /**
     * Tries two separate cancellations at the same position and succeeds if either one did
     * something. It returns 1 on success and 0 with a failure message when nothing was active.
     */
    private static int cancelRitual(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BlockPos pos = BlockPosArgument.getLoadedBlockPos(context, "pos");
        // The && only calls cancelRitual when the position really holds a BossAltarBlockEntity;
        // for any other block the first result is false.
        boolean cancelled = context.getSource().getLevel().getBlockEntity(pos) instanceof BossAltarBlockEntity altar
                && altar.cancelRitual(context.getSource().getLevel());
        // The non-short-circuit |= runs ArenaLockManager.cancel even when the altar already
        // cancelled its ritual, so both kinds of state get cleared in one command.
        cancelled |= ArenaLockManager.cancel(context.getSource().getLevel(), pos);
        if (!cancelled) {
            context.getSource().sendFailure(Component.translatable("commands.bossaltar.no_active_seal"));
            return 0;
        }
        // The true flag also sends the confirmation to other operators, as with the other
        // state-changing handlers.
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.seal_cancelled"), true);
        return 1;
    }

    /**
     * Prints a header with the player's totals, then one line per boss the player has kills for.
     * Every lookup is keyed by the player's UUID in the server-wide BossStats data.
     */
    private static int showStats(CommandContext<CommandSourceStack> context, ServerPlayer player) {
        BossStats.Data stats = BossStats.data(context.getSource().getServer());
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.stats.header",
                player.getDisplayName(), stats.totalKills(player.getUUID()),
                String.format(java.util.Locale.ROOT, "%.1f", stats.totalDamage(player.getUUID())),
                stats.deaths(player.getUUID())), false);
        // Sorting by key gives a stable, natural-order listing instead of the map's own iteration
        // order.
        stats.kills(player.getUUID()).entrySet().stream().sorted(Map.Entry.comparingByKey()).forEach(entry -> {
            // A boss with kills but no fastest entry falls back to three zeros, so the indexes 0
            // to 2 read below always exist.
            long[] times = stats.fastest(player.getUUID()).getOrDefault(entry.getKey(), new long[] {0, 0, 0});
            context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.stats.boss",
                    entry.getKey(), entry.getValue(), times[0], times[1], times[2]), false);
        });
        return 1;
    }

    /**
     * Calls reset on the whole BossStats data object for the server. It takes no player or altar
     * argument and reports with broadcast feedback.
     */
    private static int resetStats(CommandContext<CommandSourceStack> context) {
        BossStats.data(context.getSource().getServer()).reset();
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.stats.reset"), true);
        return 1;
    }

    /**
     * Shared entry point for the altar-specific handlers. It checks the player again, then turns
     * the "pos" argument into an altar block entity or throws.
     */
    private static BossAltarBlockEntity altar(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // A player source must also pass BossAltarBlock.canConfigure here, even one who cleared
        // the root check through permission level alone. Non-player sources skip this test.
        if (context.getSource().getPlayer() instanceof ServerPlayer player && !BossAltarBlock.canConfigure(player)) {
            throw new SimpleCommandExceptionType(Component.translatable("message.bossaltar.no_permission")).create();
        }
        // getLoadedBlockPos throws its own command error when the position is unloaded or outside
        // the world, so the lookup below only ever sees loaded positions.
        BlockPos pos = BlockPosArgument.getLoadedBlockPos(context, "pos");
        if (context.getSource().getLevel().getBlockEntity(pos) instanceof BossAltarBlockEntity altar) {
            return altar;
        }
        // Any other block entity, or none at all, ends up here as the invalid-altar error.
        throw INVALID_ALTAR.create();
    }

    /**
     * Builds one plain-text summary line from the altar's getters. It is sent without broadcasting
     * because it only reads state.
     */
    private static int status(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        // The countdown only means something while automatic summoning is active, so a fixed
        // phrase replaces it otherwise.
        String timer = altar.isAutoActive() ? altar.getTicksUntilSummon() + " ticks" : "automatic timer disabled";
        String message = "pool=" + altar.getPool().size()
                + ", ritual " + (altar.isRitualActive() ? "active" : "idle")
                + ", next auto summon: " + timer
                + ", cooldown=" + altar.getSummonCooldownRemaining()
                + ", interval=" + altar.getEffectiveInterval()
                + " ticks, health=" + altar.getHealthPercent()
                + "%, damage=" + altar.getDamagePercent() + "%";
        context.getSource().sendSuccess(() -> Component.literal(message), false);
        return 1;
    }

    /**
     * A null entity selects the altar's pool-driven ritual; a non-null id forces that specific
     * entity. Either way the command fails while a ritual is already running.
     */
    private static int summon(CommandContext<CommandSourceStack> context, net.minecraft.resources.ResourceLocation entity) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        if (altar.isRitualActive()) {
            throw RITUAL_ACTIVE.create();
        }
        // An empty pool only blocks the pool-driven case; a named entity can still be summoned
        // from an altar with no pool entries.
        if (altar.getPool().isEmpty() && entity == null) {
            throw EMPTY_POOL.create();
        }
        boolean started;
        if (entity == null) {
            started = altar.beginManualRitual(context.getSource().getLevel());
        } else {
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(entity).orElse(null);
            // The id must be both registered and accepted by BossSummoner.isSummonable, the same
            // two tests that add uses before putting an entity in a pool.
            if (type == null || !BossSummoner.isSummonable(entity, type)) {
                throw INVALID_ENTITY.create();
            }
            started = altar.beginSelectedRitual(context.getSource().getLevel(), entity);
        }
        // Both ritual starters report failure with false, and either failure surfaces as the
        // invalid-entity error rather than a separate message.
        if (!started) {
            throw INVALID_ENTITY.create();
        }
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.ritual_started"), true);
        return 1;
    }

    /**
     * Sets the countdown to the next automatic summon and returns the tick count as the result.
     * For example, "timer ~ ~ ~ 1200" returns 1200.
     */
    private static int timer(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        int ticks = IntegerArgumentType.getInteger(context, "ticks");
        altar.setTicksUntilSummon(ticks);
        ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "set next automatic summon to " + ticks + " ticks");
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.timer_set", ticks), true);
        return ticks;
    }

    /**
     * Stores an interval override on the altar, where 0 means the server default; the audit text
     * and the chat reply both spell out which case applied.
     */
    private static int interval(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        int ticks = IntegerArgumentType.getInteger(context, "ticks");
        altar.setIntervalOverride(ticks);
        ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(),
                "automatic interval set to " + (ticks == 0 ? "server default" : ticks + " ticks"));
        context.getSource().sendSuccess(() -> Component.literal(ticks == 0
                ? "Automatic interval now uses the server default (" + ModConfig.SUMMON_INTERVAL_TICKS.get() + " ticks)."
                : "Automatic interval set to " + ticks + " ticks."), true);
        return 1;
    }

    /**
     * One handler serves both the on and off literals; the boolean fixed at registration picks the
     * state.
     */
    private static int auto(CommandContext<CommandSourceStack> context, boolean enabled) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        altar.setAutoEnabled(enabled);
        ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "turned automatic summoning " + (enabled ? "on" : "off"));
        context.getSource().sendSuccess(() -> Component.literal("Automatic summoning " + (enabled ? "enabled" : "disabled") + " for this altar."), true);
        return 1;
    }

    /**
     * Shared by the health and damage literals. The boolean picks which setter is called and which
     * word goes into the log and reply, and the percent is returned as the result, so 150 yields
     * 150.
     */
    private static int scale(CommandContext<CommandSourceStack> context, boolean health) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        int percent = IntegerArgumentType.getInteger(context, "percent");
        if (health) {
            altar.setHealthPercent(percent);
        } else {
            altar.setDamagePercent(percent);
        }
        ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "set boss " + (health ? "health" : "damage") + " scaling to " + percent + "%");
        context.getSource().sendSuccess(() -> Component.literal("Boss " + (health ? "health" : "damage") + " scaling set to " + percent + "%."), true);
        return percent;
    }

    /**
     * Always reports success, even on an already empty pool.
     */
    private static int clear(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        // The size is captured before clearing because afterward it would read 0. The audit entry
        // is written only when something was actually removed.
        int removed = altar.getPool().size();
        altar.clearPool();
        if (removed > 0) {
            ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "cleared pool (" + removed + " entries)");
        }
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.pool_cleared"), true);
        return 1;
    }

    /**
     * Lists each pool entry with its weight as one comma-joined line and returns the pool size as
     * the result. For example, two entries give "a:x (weight 3), b:y (weight 1)" and a result of
     * 2.
     */
    private static int list(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        // The isEmpty test supplies "(empty)" up front, so the reduce only ever runs on a
        // non-empty stream.
        String joined = altar.getPool().isEmpty() ? "(empty)" : altar.getPool().stream()
                .map(id -> id + " (weight " + altar.getWeight(id) + ")")
                .reduce((left, right) -> left + ", " + right)
                .orElse("");
        context.getSource().sendSuccess(() -> Component.literal(joined), false);
        return altar.getPool().size();
    }

    /**
     * Adds one entity id after three checks in order: valid and summonable, not already present,
     * and room left under ModConfig.MAX_POOL_SIZE.
     */
    private static int add(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        net.minecraft.resources.ResourceLocation id = ResourceLocationArgument.getId(context, "entity");
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
        // An unknown or unsummonable id throws, while the duplicate and full-pool cases below only
        // send a failure message and return 0.
        if (type == null || !BossSummoner.isSummonable(id, type)) {
            throw INVALID_ENTITY.create();
        }
        // Duplicates are caught here so that addToPool's false can be reported as a full pool.
        if (altar.getPool().contains(id)) {
            context.getSource().sendFailure(Component.translatable("commands.bossaltar.entity_exists", id.toString()));
            return 0;
        }
        if (!altar.addToPool(id, ModConfig.MAX_POOL_SIZE.get())) {
            context.getSource().sendFailure(Component.translatable("commands.bossaltar.pool_full"));
            return 0;
        }
        ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "added " + id);
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.entity_added", id.toString()), true);
        return 1;
    }

    /**
     * Bulk-adds every registered entity type in one namespace that is not already pooled and that
     * BossSummoner.resolve accepts. It returns how many were actually added.
     */
    private static int addNamespace(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        String namespace = StringArgumentType.getString(context, "namespace");
        // Validates the namespace by parsing a throwaway "namespace:probe" id. tryParse returns
        // null for characters namespaces do not allow, so "Minecraft" fails on the uppercase M,
        // while "minecraft" passes.
        net.minecraft.resources.ResourceLocation probe = net.minecraft.resources.ResourceLocation.tryParse(namespace + ":probe");
        if (probe == null || !probe.getNamespace().equals(namespace)) {
            context.getSource().sendFailure(Component.literal("Invalid namespace: " + namespace));
            return 0;
        }
        int added = 0;
        // The conditions short-circuit in order, so addToPool is tried only for new, resolvable
        // ids. Once the pool is full, addToPool returns false for each remaining candidate, and
        // those are simply not counted.
        for (net.minecraft.resources.ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            if (id.getNamespace().equals(namespace)
                    && !altar.getPool().contains(id)
                    && BossSummoner.resolve(id) != null
                    && altar.addToPool(id, ModConfig.MAX_POOL_SIZE.get())) {
                added++;
            }
        }
        if (added > 0) {
            ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "bulk-added " + added + " entities from namespace " + namespace);
        }
        // added is reassigned inside the loop, so the lambda below needs this effectively final
        // copy.
        int addedCount = added;
        context.getSource().sendSuccess(() -> Component.literal("Added " + addedCount + " summonable entities from " + namespace + "."), true);
        return added;
    }

    /**
     * Removes every pooled id in the given namespace, after the same probe-based namespace
     * validation as addNamespace, and returns how many were removed.
     */
    private static int removeNamespace(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        String namespace = StringArgumentType.getString(context, "namespace");
        net.minecraft.resources.ResourceLocation probe = net.minecraft.resources.ResourceLocation.tryParse(namespace + ":probe");
        if (probe == null || !probe.getNamespace().equals(namespace)) {
            context.getSource().sendFailure(Component.literal("Invalid namespace: " + namespace));
            return 0;
        }
        int removed = 0;
        // Iterates a List.copyOf snapshot, so removals made inside the loop do not alter the
        // collection being walked.
        for (net.minecraft.resources.ResourceLocation id : java.util.List.copyOf(altar.getPool())) {
            if (id.getNamespace().equals(namespace) && altar.removeFromPool(id)) {
                removed++;
            }
        }
        if (removed > 0) {
            ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "bulk-removed " + removed + " entities from namespace " + namespace);
        }
        // As in addNamespace, the count is copied into an effectively final local for use inside
        // the lambda.
        int removedCount = removed;
        context.getSource().sendSuccess(() -> Component.literal("Removed " + removedCount + " entities from " + namespace + "."), true);
        return removed;
    }

    /**
     * Changes the selection weight of an id already in the pool; setWeight returning false is
     * reported as "not in this altar's pool". The new weight is returned as the result.
     */
    private static int weight(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        net.minecraft.resources.ResourceLocation id = ResourceLocationArgument.getId(context, "entity");
        int weight = IntegerArgumentType.getInteger(context, "weight");
        if (!altar.setWeight(id, weight)) {
            context.getSource().sendFailure(Component.literal(id + " is not in this altar's pool."));
            return 0;
        }
        ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "set " + id + " random weight to " + weight);
        context.getSource().sendSuccess(() -> Component.literal("Set " + id + " random selection weight to " + weight + "."), true);
        return weight;
    }

    /**
     * Saves the altar's current ids and weights under a name in the server-wide PoolPresets store,
     * so another altar can load them later.
     */
    private static int savePreset(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        String name = StringArgumentType.getString(context, "name");
        // The regex is stricter than StringArgumentType.word, which also allows '.' and '+';
        // "boss.v2" parses as a word but is refused here. It also caps the length at 32.
        if (!name.matches("[A-Za-z0-9_-]{1,32}")) {
            context.getSource().sendFailure(Component.literal("Preset names may contain only letters, numbers, underscores, and hyphens (up to 32 characters)."));
            return 0;
        }
        PoolPresets.get(context.getSource().getServer()).savePreset(name, altar.getPool(), altar.getWeights());
        ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "saved pool preset " + name);
        context.getSource().sendSuccess(() -> Component.literal("Saved pool preset '" + name + "'."), true);
        return 1;
    }

    /**
     * Replaces the altar's pool with a saved preset. Entries that no longer resolve are dropped,
     * and the count actually loaded is returned.
     */
    private static int loadPreset(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        String name = StringArgumentType.getString(context, "name");
        PoolPresets.Preset saved = PoolPresets.get(context.getSource().getServer()).getPreset(name);
        if (saved == null) {
            context.getSource().sendFailure(Component.literal("Unknown pool preset: " + name));
            return 0;
        }

        // Filtering runs before limit, so unresolvable ids never take up slots. A preset of 12 ids
        // with 2 unresolvable and a maximum of 8 keeps the first 8 of the 10 valid ones.
        java.util.List<net.minecraft.resources.ResourceLocation> valid = saved.ids().stream()
                .filter(id -> BossSummoner.resolve(id) != null)
                .limit(ModConfig.MAX_POOL_SIZE.get())
                .toList();
        // The preset's full weight data is passed along with the filtered id list, together with
        // the same size cap.
        altar.replacePool(valid, saved.weights(), ModConfig.MAX_POOL_SIZE.get());
        ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "loaded pool preset " + name + " (" + valid.size() + " valid entities)");
        context.getSource().sendSuccess(() -> Component.literal("Loaded pool preset '" + name + "' with " + valid.size() + " summonable entities."), true);
        return valid.size();
    }

    /**
     * Deletes a preset by name from the server-wide store without looking up any altar. A name
     * that is not present gets a failure message and a result of 0.
     */
    private static int deletePreset(CommandContext<CommandSourceStack> context) {
        String name = StringArgumentType.getString(context, "name");
        if (!PoolPresets.get(context.getSource().getServer()).removePreset(name)) {
            context.getSource().sendFailure(Component.literal("Unknown pool preset: " + name));
            return 0;
        }
        context.getSource().sendSuccess(() -> Component.literal("Deleted pool preset '" + name + "'."), true);
        return 1;
    }

    /**
     * Shows all saved preset names in one line, without broadcasting, and returns how many there
     * are.
     */
    private static int listPresets(CommandContext<CommandSourceStack> context) {
        java.util.List<String> names = PoolPresets.get(context.getSource().getServer()).names();
        context.getSource().sendSuccess(() -> Component.literal(names.isEmpty()
                ? "No saved pool presets."
                : "Pool presets: " + String.join(", ", names)), false);
        return names.size();
    }

    /**
     * Grants every unlock through BossUnlocks.grantAll and uses the count it returns both in the
     * message and as the command result.
     */
    private static int unlockAll(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        int count = BossUnlocks.grantAll(player);
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.unlocked_all",
                count, player.getDisplayName()), true);
        return count;
    }

    /**
     * Grants one unlock for an id, which only has to be registered. Unlike summon or add, it does
     * not check isSummonable.
     */
    private static int unlockOne(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        net.minecraft.resources.ResourceLocation id = ResourceLocationArgument.getId(context, "entity");
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
            throw INVALID_ENTITY.create();
        }
        BossUnlocks.grant(player, id);
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.unlocked",
                id.toString(), player.getDisplayName()), true);
        return 1;
    }

    /**
     * Revokes all of the player's unlocks in a single call and always returns 1.
     */
    private static int lockAll(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        BossUnlocks.revokeAll(player);
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.locked_all",
                player.getDisplayName()), true);
        return 1;
    }

    /**
     * Passes the id straight to BossUnlocks.revoke with no registry lookup, and always reports
     * success.
     */
    private static int lockOne(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        net.minecraft.resources.ResourceLocation id = ResourceLocationArgument.getId(context, "entity");
        BossUnlocks.revoke(player, id);
        context.getSource().sendSuccess(() -> Component.translatable("commands.bossaltar.locked",
                id.toString(), player.getDisplayName()), true);
        return 1;
    }

    /**
     * Lists the player's recorded unlock ids, comma-joined, and returns their count. The reply is
     * not broadcast because nothing changes.
     */
    private static int listUnlocks(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(context, "player");
        java.util.List<net.minecraft.resources.ResourceLocation> ids = BossUnlocks.listFor(player);
        String joined = ids.isEmpty() ? "(none recorded)" : ids.stream()
                .map(net.minecraft.resources.ResourceLocation::toString)
                .reduce((left, right) -> left + ", " + right)
                .orElse("");
        // Uses the game-profile name rather than the display name, so the line shows the plain
        // account name.
        context.getSource().sendSuccess(() -> Component.literal(player.getGameProfile().getName() + ": " + joined), false);
        return ids.size();
    }

    /**
     * Removes one id from the pool. A missing id still sends a success-style message, but the
     * result is 0, and only an actual removal is logged.
     */
    private static int remove(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BossAltarBlockEntity altar = altar(context);
        net.minecraft.resources.ResourceLocation id = ResourceLocationArgument.getId(context, "entity");
        boolean removed = altar.removeFromPool(id);
        if (removed) {
            ModAuditLog.altarChange(context.getSource().getTextName(), altar.getBlockPos(), "removed " + id);
        }
        context.getSource().sendSuccess(() -> Component.literal(removed ? "Removed " + id + " from the pool." : id + " was not in the pool."), true);
        return removed ? 1 : 0;
    }
}
