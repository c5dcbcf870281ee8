// Stand-in for net.minecraft.world.level.block.state.BlockState (the real one is not served here).
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A block with fixed property values. Instances are canonical (one per combination, owned by the
 * block's StateDefinition), so states compare by reference.
 */
public class BlockState {
    private final Block block;
    private final Map<BooleanProperty, Boolean> values;
    private final StateDefinition definition;

    BlockState(Block block, Map<BooleanProperty, Boolean> values, StateDefinition definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    /** Only air can be replaced in place among the stand-in's blocks. */
    public boolean canBeReplaced() {
        return isAir();
    }

    /** The stand-in world has no fluids. */
    public FluidState getFluidState() {
        return FluidState.EMPTY;
    }

    public boolean hasProperty(BooleanProperty property) {
        return values.containsKey(property);
    }

    public Boolean getValue(BooleanProperty property) {
        Boolean value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return value;
    }

    /** The canonical state with one value changed. */
    public BlockState setValue(BooleanProperty property, boolean value) {
        if (getValue(property) == value) {
            return this;
        }
        Map<BooleanProperty, Boolean> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return definition.stateFor(changed);
    }

    /** A player's right-click on this block, passed to the block. */
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
