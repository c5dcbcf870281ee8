// Stand-in for net.minecraft.world.entity.player.Player (the real one is not served here).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A player: profile, 36-slot inventory, experience and the open menu. */
public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    /** The open menu, or null when none is open. */
    public @Nullable AbstractContainerMenu containerMenu;
    public int experienceLevel;
    /** Progress towards the next level, 0..1. */
    public float experienceProgress;
    public int totalExperience;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public Component getDisplayName() {
        return Component.literal(gameProfile.getName());
    }

    public boolean isSpectator() {
        return false;
    }

    /** Luck for loot rolls; players here have no luck attribute, so 0. */
    public float getLuck() {
        return 0F;
    }

    /** Drops a non-empty stack at the player's feet as an item entity. */
    public @Nullable ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) return null;
        ItemEntity item = EntityType.ITEM.create(level);
        item.moveTo(getX(), getY(), getZ());
        level.addFreshEntity(item);
        return item;
    }

    /** Adds points, going up a level each time the points needed for the next one are reached. */
    public void giveExperiencePoints(int points) {
        totalExperience = Math.max(0, totalExperience + points);
        float held = experienceProgress * getXpNeededForNextLevel() + points;
        while (held >= getXpNeededForNextLevel()) {
            held -= getXpNeededForNextLevel();
            experienceLevel++;
        }
        experienceProgress = Math.max(0F, held) / getXpNeededForNextLevel();
    }

    /** Adds levels (negative removes); going below level 0 leaves no experience at all. */
    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        if (experienceLevel < 0) {
            experienceLevel = 0;
            experienceProgress = 0F;
            totalExperience = 0;
        }
    }

    /** Points from this level to the next: 7 + 2n below 15, 37 + 5(n - 15) below 30, else 112 + 9(n - 30). */
    public int getXpNeededForNextLevel() {
        if (experienceLevel >= 30) return 112 + (experienceLevel - 30) * 9;
        return experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2;
    }

    /** Closes the open menu. */
    public void closeContainer() {
        containerMenu = null;
    }
}
