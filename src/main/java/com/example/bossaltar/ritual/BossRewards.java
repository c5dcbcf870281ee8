/*
 * Hands out rewards when a boss summoned at an altar is defeated, and guards the reward chest
 * placed for that fight. award picks the credited players and gives each one experience, an
 * optional trophy and rolled loot. The items go either straight to each player or into one chest
 * beside the altar, which is registered in RewardChestRegistry with the credited players' ids. The
 * four event handlers read that registry and ArenaLockManager to refuse opening or breaking a
 * registered chest to players the registry does not allow (unless they can configure the altar),
 * and to keep explosions and pistons off it. rollLoot combines a mod-specific table roll with a
 * share of the boss's own drops; both are scaled by the tier multiplier and capped per player by
 * stack count.
 */
package com.example.bossaltar.ritual;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;
import com.example.bossaltar.block.BossAltarBlock;
import com.example.bossaltar.registry.ModItems;
import com.example.bossaltar.registry.ModSounds;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.PistonEvent;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

public final class BossRewards {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Pairs each chest-bound stack with the player who earned it, so a stack that does not fit in
     * the chest goes back to that player and not to someone else.
     */
    private record OwnedReward(ServerPlayer player, ItemStack stack) {}

    private BossRewards() {}

    public static void award(ServerLevel level, BlockPos altar, LivingEntity boss,
                             DifficultyTier tier, UUID ritualId, Set<UUID> participants, @Nullable ServerPlayer killer) {
        // A radius of zero or less credits only the killer, or nobody when there is no killer.
        // Otherwise a participant is credited if online in this level, not spectating, and within
        // the radius of the altar block's centre. Distances are compared squared, so a radius of 8
        // accepts a squared distance up to 64.
        double radius = ModConfig.DEFEAT_CREDIT_RADIUS.get();
        List<ServerPlayer> players = participants.stream()
            .map(uuid -> level.getServer().getPlayerList().getPlayer(uuid))
            .filter(player -> player != null && player.serverLevel() == level && !player.isSpectator())
            .filter(player -> radius <= 0 ? killer != null && player.getUUID().equals(killer.getUUID())
                : player.distanceToSqr(altar.getX() + 0.5D, altar.getY() + 0.5D, altar.getZ() + 0.5D) <= radius * radius)
            .toList();

        // With nobody credited, no chest is placed and no loot is rolled.
        if (players.isEmpty()) {
            return;
        }

        ResourceLocation bossId = BuiltInRegistries.ENTITY_TYPE.getKey(boss.getType());
        double multiplier = ModConfig.tierRewardMultiplier(tier);
        // Example: 50 base XP at a 1.5 multiplier rounds to 75 per player. The million cap keeps a
        // large product inside int range.
        int xp = (int) Math.min(1_000_000L, Math.round(ModConfig.REWARD_XP.get() * multiplier));
        List<OwnedReward> sharedChestItems = new ArrayList<>();
        // The chest's access set is exactly the credited players, not every ritual participant.
        Set<UUID> chestParticipants = players.stream().map(Entity::getUUID).collect(Collectors.toUnmodifiableSet());
        BlockPos chestPos = ModConfig.REWARD_CHEST_ENABLED.get()
            ? tryCreateChest(level, altar, chestParticipants, ritualId) : null;
        // Decided once before the loop, so either all players' loot goes to the single chest or
        // all of it goes straight to inventories.
        boolean chestAvailable = chestPos != null;

        for (ServerPlayer player : players) {
            if (xp > 0) {
                player.giveExperiencePoints(xp);
            }

            ItemStack trophy = null;
            // A trophy stack is built only when trophies are enabled and grantTrophy returns true
            // for this player, boss and tier.
            if (ModConfig.REWARD_TROPHY_ENABLED.get() && BossUnlocks.grantTrophy(player, bossId, tier.ordinal())) {
                trophy = new ItemStack(ModItems.BOSS_TROPHY.get());
                trophy.set(DataComponents.CUSTOM_NAME,
                    Component.translatable("item.bossaltar.boss_trophy.named", boss.getType().getDescription()));
                // Stores the boss id and tier ordinal as custom data beside the translated name
                // built from the boss type's description.
                CompoundTag tag = new CompoundTag();
                tag.putString("Boss", bossId.toString());
                tag.putInt("Tier", tier.ordinal());
                trophy.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
            }

            // The trophy uses one place in the per-player stack cap. With a cap of 5 and a trophy,
            // loot gets at most 4 stacks. A cap of 0 still yields the trophy, because it is
            // appended after the capped roll.
            int remainingItemStacks = Math.max(0, ModConfig.REWARD_MAX_STACKS.get() - (trophy == null ? 0 : 1));
            // Both branches give a mutable ArrayList, which the trophy append below needs.
            List<ItemStack> rolledStacks = ModConfig.REWARD_LOOT_ENABLED.get()
                ? rollLoot(level, altar, boss, bossId, tier, player, remainingItemStacks) : new ArrayList<>();
            if (trophy != null) {
                rolledStacks.add(trophy);
            }

            // Counts items, not stacks, and includes the trophy; this is the number shown in the
            // reward message.
            int items = rolledStacks.stream().mapToInt(ItemStack::getCount).sum();
            if (chestAvailable) {
                for (ItemStack stack : rolledStacks) {
                    // Copies are queued, not given, so the chest is filled once after every player
                    // has rolled.
                    sharedChestItems.add(new OwnedReward(player, stack.copy()));
                }
            } else {
                giveOrDrop(player, rolledStacks);
            }

            player.sendSystemMessage(Component.translatable("message.bossaltar.reward", boss.getType().getDescription())
                .append(Component.translatable("message.bossaltar.reward_items", items)));
            player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8F, 1.2F);
            player.playNotifySound(ModSounds.VICTORY_STING.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
        }

        // If the chest was placed but nobody rolled anything, its registry entry is removed
        // instead of filling it.
        if (chestAvailable && !sharedChestItems.isEmpty()) {
            fillChestOrDeliverRemainder(level, chestPos, sharedChestItems);
        } else if (chestAvailable) {
            unregisterChest(level, chestPos);
        }
    }

    private static List<ItemStack> rollLoot(ServerLevel level, BlockPos altar, LivingEntity boss,
                                            ResourceLocation bossId, DifficultyTier tier, ServerPlayer player,
                                            int maximumStacks) {
        // Configured loot is appended before boss drops, so the boss drops are cut first when the
        // cap is reached. The cap counts stacks after scaleStacks has split them; for example, one
        // 30-pearl stack becomes two stacks against the cap.
        List<ItemStack> configuredRewards = rollConfiguredLoot(level, altar, bossId, tier, player);
        List<ItemStack> bossDropRewards = rollBossLoot(level, altar, boss, tier, player, bossId);
        List<ItemStack> rewards = new ArrayList<>(Math.min(maximumStacks,
            configuredRewards.size() + bossDropRewards.size()));

        appendLimited(rewards, configuredRewards, maximumStacks);
        appendLimited(rewards, bossDropRewards, maximumStacks);
        return rewards;
    }

    private static List<ItemStack> rollConfiguredLoot(ServerLevel level, BlockPos altar, ResourceLocation boss,
                                                      DifficultyTier tier, ServerPlayer player) {
        String tierPath = tier.name().toLowerCase(Locale.ROOT);
        // For minecraft:wither the specific table is bossaltar:rewards/minecraft/wither. If that
        // is missing or empty, bossaltar:rewards/generic is used instead.
        ResourceLocation bossTable = ResourceLocation.fromNamespaceAndPath("bossaltar",
            "rewards/" + boss.getNamespace() + "/" + boss.getPath());
        LootTable specific = findTable(level, List.of(bossTable));
        LootTable base = specific != LootTable.EMPTY ? specific
            : findTable(level, List.of(ResourceLocation.fromNamespaceAndPath("bossaltar", "rewards/generic")));
        // The NORMAL tier rolls no tier table. Any other tier also rolls
        // bossaltar:rewards/tier/<lower-case tier name>/generic on top of the base table.
        LootTable tierTable = tier == DifficultyTier.NORMAL ? LootTable.EMPTY
            : findTable(level, List.of(ResourceLocation.fromNamespaceAndPath("bossaltar", "rewards/tier/" + tierPath + "/generic")));
        try {
            // Both tables use the chest context with the altar centre as origin and this player's
            // luck, so each player gets an independent roll.
            LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(altar))
                .withLuck(player.getLuck())
                .create(LootContextParamSets.CHEST);
            List<ItemStack> rewards = new ArrayList<>();
            if (base != LootTable.EMPTY) {
                rewards.addAll(base.getRandomItems(params));
            }
            if (tierTable != LootTable.EMPTY) {
                rewards.addAll(tierTable.getRandomItems(params));
            }
            return scaleStacks(rewards, ModConfig.tierRewardMultiplier(tier));
        } catch (RuntimeException exception) {
            LOGGER.debug("Skipping configured reward loot for {} at {}: {}", boss, altar, exception.toString());
            return new ArrayList<>();
        }
    }

    private static List<ItemStack> rollBossLoot(ServerLevel level, BlockPos altar, LivingEntity boss,
                                                DifficultyTier tier, ServerPlayer player,
                                                ResourceLocation bossId) {
        try {
            // Rolls the boss type's own entity loot table as though the boss died at the altar,
            // with the boss as THIS_ENTITY and a generic damage source.
            ResourceKey<LootTable> key = boss.getType().getDefaultLootTable();
            LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
            if (table == LootTable.EMPTY) {
                LOGGER.debug("Skipping bonus boss loot for {}: its default loot table is missing or empty", bossId);
                return new ArrayList<>();
            }

            LootParams params = new LootParams.Builder(level)
                .withParameter(LootContextParams.THIS_ENTITY, boss)
                .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(altar))
                .withParameter(LootContextParams.DAMAGE_SOURCE, level.damageSources().generic())
                .withLuck(player.getLuck())
                .create(LootContextParamSets.ENTITY);
            List<ItemStack> rolled = table.getRandomItems(params);
            if (rolled.isEmpty()) {
                LOGGER.debug("Skipping bonus boss loot for {}: its default loot table returned no items", bossId);
                return new ArrayList<>();
            }

            // Each rolled stack gets its own percent roll. A kept stack keeps that same percentage
            // of its count, rounded up, with a minimum of one: at 25, a stack of 6 becomes 2 and a
            // stack of 1 stays 1. A value of 0 or less keeps nothing. A value of 100 or more keeps
            // every stack whole, since nextInt(100) never reaches 100.
            int chance = ModConfig.REWARD_BOSS_LOOT_BONUS_PERCENT.get();
            List<ItemStack> selected = new ArrayList<>();
            for (ItemStack stack : rolled) {
                if (isExcluded(stack) || chance <= 0 || level.random.nextInt(100) >= chance) {
                    continue;
                }
                ItemStack adjusted = stack.copy();
                adjusted.setCount(Math.max(1, (int) Math.ceil(stack.getCount() * (double) chance / 100.0D)));
                selected.add(adjusted);
            }
            return scaleStacks(selected, ModConfig.tierRewardMultiplier(tier));
        } catch (RuntimeException exception) {
            LOGGER.debug("Skipping bonus boss loot for {}: {}", bossId, exception.toString());
            return new ArrayList<>();
        }
    }

    private static boolean isExcluded(ItemStack stack) {
        // Matches the full id string, such as minecraft:nether_star, against the configured
        // exclusion list.
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return ModConfig.REWARD_BOSS_LOOT_EXCLUDED.get().contains(itemId.toString());
    }

    /**
     * Returns the first candidate whose table is not LootTable.EMPTY, or EMPTY when none is found;
     * callers compare against EMPTY to mean that no table is available.
     */
    private static LootTable findTable(ServerLevel level, List<ResourceLocation> candidates) {
        for (ResourceLocation id : candidates) {
            LootTable table = level.getServer().reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
            if (table != LootTable.EMPTY) {
                return table;
            }
        }
        return LootTable.EMPTY;
    }

    private static List<ItemStack> scaleStacks(List<ItemStack> rolled, double multiplier) {
        List<ItemStack> scaled = new ArrayList<>();
        for (ItemStack stack : rolled) {
            // The scaled count is rounded and then clamped to 1..1024, so a stack never vanishes
            // and never exceeds 1024 items. It is then split into stacks no larger than the item's
            // max size: 20 ender pearls at 1.5 give 30, stored as 16 and 14.
            int total = (int) Math.min(1024L, Math.max(1L, Math.round(stack.getCount() * multiplier)));
            while (total > 0) {
                int split = Math.min(total, stack.getMaxStackSize());
                ItemStack copy = stack.copy();
                copy.setCount(split);
                scaled.add(copy);
                total -= split;
            }
        }
        return scaled;
    }

    private static void appendLimited(List<ItemStack> target, List<ItemStack> source, int maximumStacks) {
        for (ItemStack stack : source) {
            // Checked before each add, so a maximum of zero or less adds nothing and the target
            // never grows past the maximum.
            if (target.size() >= maximumStacks) {
                return;
            }
            target.add(stack.copy());
        }
    }

    private static void giveOrDrop(ServerPlayer player, List<ItemStack> rewards) {
        for (ItemStack reward : rewards) {
            // Inserts a copy of each reward; when add reports failure, that copy is dropped at the
            // player.
            ItemStack remaining = reward.copy();
            if (!player.getInventory().add(remaining)) {
                player.drop(remaining, false);
            }
        }
    }

    private static @Nullable BlockPos tryCreateChest(ServerLevel level, BlockPos altar, Set<UUID> participants, UUID ritualId) {
        // Tries the four horizontal neighbours in a fixed order and returns the chest placed, or
        // null. fillChestOrDeliverRemainder and unregisterChest act on that chest alone, never on
        // an earlier one still beside the altar.
        BlockPos[] candidates = {altar.east(), altar.west(), altar.north(), altar.south()};
        for (BlockPos candidate : candidates) {
            // Only air positions are used, so no existing block is replaced; flag 3 sends block
            // updates and syncs clients. A placed chest without a chest block entity is removed,
            // and the next side is tried.
            if (level.isEmptyBlock(candidate) && level.setBlock(candidate, Blocks.CHEST.defaultBlockState(), 3)) {
                if (level.getBlockEntity(candidate) instanceof ChestBlockEntity) {
                    // The chest is registered with the credited players, the current game time and
                    // the configured expiry ticks before anything is put in it.
                    RewardChestRegistry.register(level.getServer(), level.dimension().location(), candidate.asLong(),
                        participants, level.getGameTime(), ModConfig.REWARD_CHEST_EXPIRE_TICKS.get());
                    level.playSound(null, candidate, SoundEvents.CHEST_LOCKED, SoundSource.BLOCKS, 0.8F, 1.0F);
                    return candidate;
                }
                level.removeBlock(candidate, false);
            }
        }
        return null;
    }

    private static void fillChestOrDeliverRemainder(ServerLevel level, BlockPos chestPos, List<OwnedReward> rewards) {
        // Only this fight's chest is filled, and only while it is still registered. A chest
        // swapped or removed in the meantime is skipped.
        if (level.getBlockEntity(chestPos) instanceof ChestBlockEntity chest
            && RewardChestRegistry.isRegistered(level.getServer(), level.dimension().location(), chestPos.asLong())) {
            // slot only moves forward and skips occupied slots, so each stack takes the next free
            // slot. With a single chest's 27 slots empty and 30 queued stacks, the last 3 go to
            // their owners' inventories.
            int slot = 0;
            for (OwnedReward reward : rewards) {
                while (slot < chest.getContainerSize() && !chest.getItem(slot).isEmpty()) {
                    slot++;
                }
                if (slot < chest.getContainerSize()) {
                    chest.setItem(slot++, reward.stack().copy());
                } else {
                    giveOrDrop(reward.player(), List.of(reward.stack()));
                }
            }
            chest.setChanged();
            return;
        }

        // If the chest is gone or no longer registered, every stack goes straight to its own player.
        for (OwnedReward reward : rewards) {
            giveOrDrop(reward.player(), List.of(reward.stack()));
        }
    }

    private static void unregisterChest(ServerLevel level, BlockPos chestPos) {
        RewardChestRegistry.remove(level.getServer(), level.dimension().location(), chestPos.asLong());
    }

    /**
     * Cancels the interaction with FAIL when the registry does not allow this player at this
     * position and the player cannot configure the altar. The refusal shows on the action bar.
     */
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!RewardChestRegistry.isAllowed(player.server, player.serverLevel().dimension().location(),
                event.getPos().asLong(), player.getUUID()) && !BossAltarBlock.canConfigure(player)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            player.displayClientMessage(Component.translatable("message.bossaltar.chest_locked"), true);
        }
    }

    public static void onBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().isClientSide() || !(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        long pos = event.getPos().asLong();
        // Arena protection is checked first and cancels silently, even for players who may
        // configure the altar.
        if (event.getLevel() instanceof ServerLevel level && ArenaLockManager.protects(level, event.getPos())) {
            event.setCanceled(true);
            return;
        }
        if (!RewardChestRegistry.isAllowed(player.server, player.serverLevel().dimension().location(), pos, player.getUUID())
                && !BossAltarBlock.canConfigure(player)) {
            event.setCanceled(true);
            player.displayClientMessage(Component.translatable("message.bossaltar.chest_locked"), true);
        } else {
            // A permitted break also removes any registry entry for this position.
            RewardChestRegistry.remove(player.server, player.serverLevel().dimension().location(), pos);
        }
    }

    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // The explosion still goes ahead. Registered chest positions and arena-protected positions
        // are only taken out of its block list, so those blocks survive.
        event.getAffectedBlocks().removeIf(pos -> RewardChestRegistry.isRegistered(
            level.getServer(), level.dimension().location(), pos.asLong()) || ArenaLockManager.protects(level, pos));
    }

    public static void onPiston(PistonEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        PistonStructureResolver resolver = event.getStructureHelper();
        // If there is no resolver or the push cannot be resolved, the event is left as it is.
        if (resolver == null || !resolver.resolve()) {
            return;
        }
        // Any registered chest among the blocks to push cancels the whole piston move, not just
        // that block.
        boolean protectedDisplacement = resolver.getToPush().stream().anyMatch(pos ->
            RewardChestRegistry.isRegistered(level.getServer(), level.dimension().location(), pos.asLong()));
        if (protectedDisplacement) {
            event.setCanceled(true);
        }
    }
}
