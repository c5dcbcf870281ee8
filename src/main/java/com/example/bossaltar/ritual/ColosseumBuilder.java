package com.example.bossaltar.ritual;

import com.example.bossaltar.registry.ModBlocks;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * Builds the colosseum template around a boss altar and fills a round stone-brick foundation
 * beneath it. Entities in the template are skipped and the existing altar is left in place.
 */
public final class ColosseumBuilder {

    public static final ResourceLocation TEMPLATE =
            ResourceLocation.fromNamespaceAndPath("bossaltar", "boss_altar/colosseum");

    /** The altar sits this far from the template origin (part of the .nbt data). */
    private static final int ALTAR_X = 13;
    private static final int ALTAR_Y = 1;
    private static final int ALTAR_Z = 13;

    /** Circular radius used when growing a foundation under the structure. */
    private static final int RADIUS = 13;

    /** Maximum depth of the foundation below the template. */
    private static final int FOUNDATION_DEPTH = 12;

    private ColosseumBuilder() {
    }

    public static boolean buildAround(ServerLevel level, BlockPos altarPos, @Nullable ServerPlayer player) {
        Optional<StructureTemplate> loaded = level.getStructureManager().get(TEMPLATE);
        if (loaded.isEmpty()) {
            return false;
        }
        StructureTemplate template = loaded.get();
        Vec3i size = template.getSize();
        // The template and the foundation below it must fit within the world's build height.
        BlockPos origin = altarPos.offset(-ALTAR_X, -ALTAR_Y, -ALTAR_Z);
        // Example: an altar at y = -60 gives origin y = -61. The foundation then reaches y = -73,
        // below a minimum build height of -64, so the build is refused.
        if (origin.getY() - FOUNDATION_DEPTH < level.getMinBuildHeight()
                || origin.getY() + size.getY() > level.getMaxBuildHeight()) {
            tell(player, "message.bossaltar.out_of_world");
            return false;
        }
        // Clearance check: any block entity in the way blocks the build, except the altar
        // itself - so the colosseum also grows around an existing altar.
        BlockPos far = origin.offset(size.getX() - 1, size.getY() - 1, size.getZ() - 1);
        for (BlockPos pos : BlockPos.betweenClosed(origin, far)) {
            if (!pos.equals(altarPos) && level.getBlockEntity(pos) != null) {
                tell(player, "message.bossaltar.no_space");
                return false;
            }
        }
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .setIgnoreEntities(true)
                // The existing altar stays in place.
                .addProcessor(new BlockIgnoreProcessor(List.of(ModBlocks.BOSS_ALTAR.get())));
        // UPDATE_CLIENTS sends the changes to clients without neighbour updates.
        template.placeInWorld(level, origin, origin, settings, level.getRandom(), Block.UPDATE_CLIENTS);
        // Runs after placement and touches only blocks below the origin, so it never overwrites
        // the template.
        fillFoundation(level, origin, size);
        return true;
    }

    private static void fillFoundation(ServerLevel level, BlockPos origin, Vec3i size) {
        BlockState stone = Blocks.STONE_BRICKS.defaultBlockState();
        BlockState mossyStone = Blocks.MOSSY_STONE_BRICKS.defaultBlockState();
        for (int x = 0; x < size.getX(); x++) {
            for (int z = 0; z < size.getZ(); z++) {
                // Centred on the altar column, since RADIUS equals ALTAR_X and ALTAR_Z. Rounding
                // widens the edge: dx 9 and dz 10 give 13.45, which rounds to 13, so that column
                // is filled.
                int dx = x - RADIUS;
                int dz = z - RADIUS;
                if (Math.round(Math.sqrt(dx * dx + dz * dz)) <= RADIUS) {
                    for (int depth = 1; depth <= FOUNDATION_DEPTH; depth++) {
                        BlockPos pos = origin.offset(x, -depth, z);
                        BlockState state = level.getBlockState(pos);
                        // Stop at the first solid block; air, replaceable blocks and fluids are filled.
                        if (!state.isAir() && !state.canBeReplaced() && state.getFluidState().isEmpty()) {
                            break;
                        }
                        // All terms are non-negative, so shade % 5 is never negative. Example: x
                        // 2, z 2, depth 1 gives 5, which places mossy bricks.
                        int shade = x + z + depth;
                        level.setBlock(pos, shade % 5 == 0 ? mossyStone : stone, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }

    private static void tell(@Nullable ServerPlayer player, String key) {
        if (player != null) {
            player.displayClientMessage(Component.translatable(key), false);
        }
    }
}
