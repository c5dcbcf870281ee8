package com.example.bossaltar.ritual;

import com.example.bossaltar.CostType;
import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;
import com.example.bossaltar.block.BossAltarBlock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * The entry cost of a rite, computed from the configured base cost and the chosen {@link
 * DifficultyTier}.
 * <p>The cost follows {@link ModConfig#ENTRY_COST_TYPE}: experience levels, exact items, both, or
 * nothing. Players who bypass the cost are charged nothing.</p>
 *
 * <h2>Refunds</h2>
 * {@link #charge} hands back a {@link Receipt}; refunding the receipt returns the taken items and
 * experience levels to the player.
 */
public final class EntryCosts {
    /** One item requirement: the item and how many of it. */
    public record Cost(Item item, int count) {
    }

    /**
     * A handle for what was taken from a player, so it can be given back.
     * <p>The removed {@link ItemStack}s are kept as they were extracted; stacks that no longer fit
     * into the inventory on refund are dropped at the player.</p>
     */
    public static final class Receipt {
        /**
         * The receipt keeps this player and gives the refund back to them.
         */
        private final ServerPlayer player;
        private final List<ItemStack> items;
        private final int levels;
        private boolean refunded;

        private Receipt(ServerPlayer player, List<ItemStack> items, int levels) {
            this.player = player;
            this.items = items;
            this.levels = levels;
        }

        /** Returns the charged cost. Idempotent: a receipt refunds at most once. */
        public void refund() {
            // A receipt refunds at most once, so calling refund twice does not hand out the cost
            // again.
            if (refunded) {
                return;
            }
            // The flag is set before anything is given back, so a repeated call finds it set and
            // returns.
            refunded = true;
            for (ItemStack stack : this.items) {
                // A stack that does not fit into the inventory is dropped at the player, so
                // nothing is lost.
                if (!this.player.getInventory().add(stack)) {
                    this.player.drop(stack, false);
                }
            }
            if (this.levels > 0) {
                this.player.giveExperienceLevels(this.levels);
            }
        }
    }

    private EntryCosts() {
    }

    /** The configured item cost parsed into typed entries, ignoring unknown or malformed lines. */
    public static List<Cost> configuredItems() {
        Map<Item, Integer> parsed = new LinkedHashMap<>();
        for (String line : ModConfig.ENTRY_ITEMS.get()) {
            // The line is split at the last '=', so the id part keeps any earlier '='. A line that
            // has no '=' or starts with one is skipped.
            int equals = line.lastIndexOf('=');
            if (equals <= 0) {
                continue;
            }
            ResourceLocation id = ResourceLocation.tryParse(line.substring(0, equals).trim());
            int count;
            try {
                count = Integer.parseInt(line.substring(equals + 1).trim());
            } catch (NumberFormatException ignored) {
                continue;
            }
            // Unknown ids, unparsable ids and counts of zero or less are dropped without an error.
            Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
            if (item != null && count > 0) {
                // Duplicate lines for the same item add up, so "x=2" and "x=3" give one Cost of 5.
                // The LinkedHashMap keeps the items in the order they first appear.
                parsed.merge(item, count, Integer::sum);
            }
        }
        return parsed.entrySet().stream().map(e -> new Cost(e.getKey(), e.getValue())).toList();
    }

    /** The entry cost in experience levels for the selected tier. */
    public static int levels(DifficultyTier tier) {
        // Level costs round up. For example, a base of 3 levels with a multiplier of 1.5 costs
        // ceil(4.5) = 5 levels.
        return scaledCount(ModConfig.ENTRY_XP_LEVELS.get(), ModConfig.tierCostMultiplier(tier));
    }

    /** The entry cost in items for the selected tier, with the tier multiplier applied. */
    public static List<Cost> items(DifficultyTier tier) {
        double multiplier = ModConfig.tierCostMultiplier(tier);
        return configuredItems().stream()
                .map(c -> new Cost(c.item(), scaledCount(c.count(), multiplier)))
                .toList();
    }

    private static int scaledCount(int base, double multiplier) {
        // A base or multiplier of zero or less means no cost, so the result is never negative.
        if (base <= 0 || multiplier <= 0) {
            return 0;
        }
        // The product is a double and is clamped to Integer.MAX_VALUE before the cast. A huge base
        // times a multiplier therefore cannot wrap to a negative count.
        return (int) Math.min(Integer.MAX_VALUE, Math.ceil(base * multiplier));
    }

    /** Whether the player completely bypasses the entry cost (ops bypass enabled and allowed to configure altars). */
    public static boolean bypasses(ServerPlayer player) {
        return ModConfig.OPS_BYPASS_COST.get() && BossAltarBlock.canConfigure(player);
    }

    /** Whether the player can pay the whole entry cost. */
    public static boolean canAfford(Player player, DifficultyTier tier, boolean freeEntry) {
        // A free admission only bypasses the cost when the ops bypass setting is enabled;
        // ENTRY_COST_TYPE = NONE is free for everyone.
        if (player instanceof ServerPlayer serverPlayer && bypasses(serverPlayer)
                || ((freeEntry && ModConfig.OPS_BYPASS_COST.get()) || ModConfig.ENTRY_COST_TYPE.get() == CostType.NONE)) {
            // Players who bypass the cost, free admission while the ops bypass is on, and cost
            // type NONE all pass without checking levels or items.
            return true;
        }

        CostType costType = ModConfig.ENTRY_COST_TYPE.get();
        if ((costType == CostType.XP_LEVELS || costType == CostType.BOTH)
                && player.experienceLevel < levels(tier)) {
            return false;
        }
        if (costType == CostType.ITEMS || costType == CostType.BOTH) {
            for (Cost cost : items(tier)) {
                int held = 0;
                // Only the inventory's main items list is counted. charge takes from the same
                // list, so anything counted here can also be removed.
                for (ItemStack stack : player.getInventory().items) {
                    if (stack.is(cost.item())) {
                        held += stack.getCount();
                    }
                }
                if (held < cost.count()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * This overload never grants free admission.
     */
    public static boolean canAfford(ServerPlayer player, DifficultyTier tier) {
        return canAfford(player, tier, false);
    }

    /**
     * Charges the player, returning a {@link Receipt} for the removed cost, or {@code null} if it
     * could not be paid.
     */
    public static Receipt charge(ServerPlayer player, DifficultyTier tier) {
        // Players who bypass and cost type NONE get an empty receipt instead of null. Callers can
        // then refund without a special case, and the refund gives nothing.
        if (bypasses(player) || ModConfig.ENTRY_COST_TYPE.get() == CostType.NONE) {
            return new Receipt(player, List.of(), 0);
        }
        // Affordability is checked before anything is taken, so a failed charge leaves the player
        // unchanged.
        if (!canAfford(player, tier)) {
            return null;
        }
        CostType costType = ModConfig.ENTRY_COST_TYPE.get();
        List<ItemStack> removed = new ArrayList<>();
        if (costType == CostType.ITEMS || costType == CostType.BOTH) {
            for (Cost cost : items(tier)) {
                int remaining = cost.count();
                for (ItemStack stack : player.getInventory().items) {
                    // Once an item's count is covered, later matching stacks are left alone.
                    if (!stack.is(cost.item()) || remaining <= 0) {
                        continue;
                    }
                    int take = Math.min(remaining, stack.getCount());
                    // split takes the items out of the inventory stack and returns them as a new
                    // stack. The receipt keeps that stack to give back on refund.
                    removed.add(stack.split(take));
                    remaining -= take;
                }
            }
            // Marks the inventory changed after the stacks were split in place.
            player.getInventory().setChanged();
        }
        // The receipt records levels only when they were actually taken, so a refund returns
        // exactly this amount.
        int levels = costType == CostType.XP_LEVELS || costType == CostType.BOTH ? levels(tier) : 0;
        if (levels > 0) {
            // A negative amount removes levels.
            player.giveExperienceLevels(-levels);
        }
        return new Receipt(player, removed, levels);
    }

    /** A human-readable description of the entry cost for the confirmation screen. */
    public static Component describe(DifficultyTier tier) {
        CostType costType = ModConfig.ENTRY_COST_TYPE.get();
        // This checks only the cost type, not the bypass, so bypassing players still see the
        // configured cost.
        if (costType == CostType.NONE) {
            return Component.translatable("gui.bossaltar.cost_free");
        }

        List<Component> parts = new ArrayList<>();
        if (costType == CostType.XP_LEVELS || costType == CostType.BOTH) {
            parts.add(Component.translatable("gui.bossaltar.cost_levels", levels(tier)));
        }
        if (costType == CostType.ITEMS || costType == CostType.BOTH) {
            for (Cost cost : items(tier)) {
                parts.add(Component.translatable("gui.bossaltar.cost_item", cost.count(),
                        cost.item().getDescription()));
            }
        }

        // Parts are joined with a translatable separator.
        MutableComponent joined = Component.empty();
        // The separator goes between parts, never before the first one.
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                joined.append(Component.translatable("gui.bossaltar.cost_separator"));
            }
            joined.append(parts.get(i));
        }
        return Component.translatable("gui.bossaltar.cost", joined);
    }
}
