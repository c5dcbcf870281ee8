// Stand-in for net.minecraft.world.level.block.HopperBlock (the real one is not served here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A hopper; it moves no items here, only its ENABLED flag matters. */
public class HopperBlock extends Block {
    public static final BooleanProperty ENABLED = BooleanProperty.create("enabled");

    public HopperBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(ENABLED, true));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ENABLED);
    }
}
