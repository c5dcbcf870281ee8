/*
 * Slotless container menu that carries one altar's state from the server to the opening client.
 * The server constructor receives the state values and makes fixed copies of them. The client
 * constructor reads the same values from the open buffer and passes them to the server
 * constructor. The buffer order is block pos, canEditPool, lockActive, three id sets, tierUnlocks,
 * three health and three damage multipliers, then the leaderboard, so the sender must write them
 * in exactly that order. The accessors only read this fixed data, except getAltar and stillValid,
 * which look at the live world.
 */
package com.example.bossaltar.menu;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.block.BossAltarBlock;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.registry.ModBlocks;
import com.example.bossaltar.registry.ModMenus;
import com.example.bossaltar.ritual.BossStats;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * A slotless menu: the container holds no items, so the player can never leave anything in it. It
 * carries the altar's lock status, tier clears, tier multipliers and leaderboard to the client.
 */
public class AltarMenu extends AbstractContainerMenu {
    /**
     * The position is stored as an immutable copy, so a mutable position passed in by a caller
     * cannot later move the menu's target.
     */
    private final BlockPos altarPos;
    /**
     * On a server player this holds the freshly checked permission; on the client it is only the
     * value sent at open time, so server code must check permission again.
     */
    private final boolean canEditPool;
    private final boolean lockActive;
    private final Set<ResourceLocation> unlocked;
    private final Set<ResourceLocation> normalTierClears;
    private final Set<ResourceLocation> heroicTierClears;
    private final boolean tierUnlocks;
    private final double normalHealthMultiplier;
    private final double heroicHealthMultiplier;
    private final double nightmareHealthMultiplier;
    private final double normalDamageMultiplier;
    private final double heroicDamageMultiplier;
    private final double nightmareDamageMultiplier;
    private final List<BossStats.LeaderboardEntry> leaderboard;
    private final Level level;
    private final ContainerLevelAccess access;

    /** Server-side constructor. */
    public AltarMenu(int containerId, Inventory inv, BlockPos altarPos, boolean canEditPool,
            boolean lockActive, Set<ResourceLocation> unlocked,
            Set<ResourceLocation> normalTierClears, Set<ResourceLocation> heroicTierClears,
            boolean tierUnlocks,
            double normalHealthMultiplier, double heroicHealthMultiplier, double nightmareHealthMultiplier,
            double normalDamageMultiplier, double heroicDamageMultiplier, double nightmareDamageMultiplier,
            List<BossStats.LeaderboardEntry> leaderboard) {
        super(ModMenus.ALTAR_MENU.get(), containerId);
        // BlockPos may be a mutable subclass, and immutable() detaches this menu from later
        // changes the caller makes to it.
        this.altarPos = altarPos.immutable();
        // On the server the opener's permission is checked directly; the client uses the value it was sent.
        this.canEditPool = inv.player instanceof ServerPlayer sp
                ? BossAltarBlock.canConfigure(sp) : canEditPool;
        this.lockActive = lockActive;
        // Set.copyOf gives an unmodifiable copy, so the HashSets built by readIds, or a caller's
        // sets, cannot change the menu afterward.
        this.unlocked = Set.copyOf(unlocked);
        this.normalTierClears = Set.copyOf(normalTierClears);
        this.heroicTierClears = Set.copyOf(heroicTierClears);
        this.tierUnlocks = tierUnlocks;
        this.normalHealthMultiplier = normalHealthMultiplier;
        this.heroicHealthMultiplier = heroicHealthMultiplier;
        this.nightmareHealthMultiplier = nightmareHealthMultiplier;
        this.normalDamageMultiplier = normalDamageMultiplier;
        this.heroicDamageMultiplier = heroicDamageMultiplier;
        this.nightmareDamageMultiplier = nightmareDamageMultiplier;
        this.leaderboard = List.copyOf(leaderboard);
        // On the client this is the client level, so getAltar and stillValid there see the
        // client's copy of the world.
        this.level = inv.player.level();
        // Binds the world and altar position for the vanilla reach check in stillValid.
        this.access = ContainerLevelAccess.create(this.level, altarPos);
    }

    /** Client-side constructor, reading from the screen-open extra data. */
    public AltarMenu(int containerId, Inventory inv, FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the order of these reads is the wire order
        // and must match the writer.
        this(containerId, inv, buf.readBlockPos(), buf.readBoolean(), buf.readBoolean(),
                readIds(buf), readIds(buf), readIds(buf), buf.readBoolean(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), readLeaderboard(buf));
    }

    private static Set<ResourceLocation> readIds(FriendlyByteBuf buf) {
        // The count comes first as a varint; zero yields an empty set, and duplicate ids written
        // by a sender collapse into one entry.
        int n = buf.readVarInt();
        Set<ResourceLocation> ids = new HashSet<>();
        for (int i = 0; i < n; i++) {
            ids.add(buf.readResourceLocation());
        }
        return ids;
    }

    /**
     * Write half of readIds: the size goes first, then each id, so the reader knows how many ids
     * to take.
     */
    public static void writeIds(FriendlyByteBuf buf, Set<ResourceLocation> ids) {
        buf.writeVarInt(ids.size());
        for (ResourceLocation id : ids) {
            buf.writeResourceLocation(id);
        }
    }

    private static List<BossStats.LeaderboardEntry> readLeaderboard(FriendlyByteBuf buf) {
        int count = buf.readVarInt();
        // Each row is name, kills, damage, deaths, the same order writeLeaderboard uses;
        // reordering either side corrupts every later row.
        List<BossStats.LeaderboardEntry> rows = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            rows.add(new BossStats.LeaderboardEntry(buf.readUtf(64), buf.readVarInt(), buf.readDouble(), buf.readVarInt()));
        }
        return rows;
    }

    public static void writeLeaderboard(FriendlyByteBuf buf, List<BossStats.LeaderboardEntry> rows) {
        buf.writeVarInt(rows.size());
        for (BossStats.LeaderboardEntry row : rows) {
            // The 64-character limit here must match readUtf(64) in readLeaderboard, or a name
            // accepted here could fail to read on the other side.
            buf.writeUtf(row.name(), 64);
            buf.writeVarInt(row.kills());
            buf.writeDouble(row.damage());
            buf.writeVarInt(row.deaths());
        }
    }

    /** The leaderboard rows sent with this menu. */
    public List<BossStats.LeaderboardEntry> leaderboard() {
        return leaderboard;
    }

    /** Whether this player has cleared {@code entity} at {@code tier}. */
    public boolean isTierCleared(ResourceLocation entity, DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> normalTierClears.contains(entity);
            case HEROIC -> heroicTierClears.contains(entity);
            case NIGHTMARE -> false; // Nightmare clears are not tracked.
        };
    }

    public boolean tierUnlocksEnabled() {
        return tierUnlocks;
    }

    public double tierHealthMultiplier(DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> normalHealthMultiplier;
            case HEROIC -> heroicHealthMultiplier;
            case NIGHTMARE -> nightmareHealthMultiplier;
        };
    }

    public double tierDamageMultiplier(DifficultyTier tier) {
        return switch (tier) {
            case NORMAL -> normalDamageMultiplier;
            case HEROIC -> heroicDamageMultiplier;
            case NIGHTMARE -> nightmareDamageMultiplier;
        };
    }

    public boolean isLockActive() {
        return lockActive;
    }

    /** Whether the lock is active and this player has not unlocked {@code entity}. */
    public boolean isLocked(ResourceLocation entity) {
        // For example, with the lock off every boss reads as unlocked, even if the set is empty;
        // with the lock on, an id missing from the set is locked.
        return lockActive && !unlocked.contains(entity);
    }

    public int getUnlockedCount() {
        // Counts the ids sent with the menu whether or not the lock is active.
        return unlocked.size();
    }

    public BlockPos getAltarPos() {
        return altarPos;
    }

    public boolean canEditPool() {
        return canEditPool;
    }

    /** The live altar block entity (null if it has since disappeared; guard callers). */
    @Nullable
    public BossAltarBlockEntity getAltar() {
        // Looked up each time rather than cached, so this returns null when the block entity is
        // gone or has been replaced by another type.
        return level.getBlockEntity(altarPos) instanceof BossAltarBlockEntity altar ? altar : null;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        // There are no slots, so shift-clicking has nothing to move; EMPTY reports that nothing
        // was transferred.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Vanilla check through access: the block at the altar position must still be the boss
        // altar and the player must be within interaction reach, otherwise the menu closes.
        return stillValid(access, player, ModBlocks.BOSS_ALTAR.get());
    }
}
