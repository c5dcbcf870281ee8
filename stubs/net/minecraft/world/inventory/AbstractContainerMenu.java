// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu (the real one is not served here).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** A menu the player has open, one copy on each side, matched by container id. */
public abstract class AbstractContainerMenu {
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    /** Shift-click on a slot; returns what is left to move, EMPTY to stop. */
    public abstract ItemStack quickMoveStack(Player player, int slotIndex);

    /** Whether the player may keep the menu open. */
    public abstract boolean stillValid(Player player);

    /**
     * Valid while the block at the access position is the given block and the player's eyes (1.62
     * above the feet) are within the block reach of 4.5 plus 4 blocks of the block's box.
     */
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && boxDistanceSqr(pos.getX(), player.getX()) + boxDistanceSqr(pos.getY(), player.getY() + 1.62)
                + boxDistanceSqr(pos.getZ(), player.getZ()) < 8.5 * 8.5, true);
    }

    private static double boxDistanceSqr(int low, double at) {
        double d = Math.max(0.0, Math.max(low - at, at - (low + 1)));
        return d * d;
    }
}
