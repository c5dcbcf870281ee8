/*
 * Defines the boss altar block: a block entity carrying three boolean state flags, with a fixed
 * collision and outline shape, and a ticker for its altar block entity. When a living entity
 * places it, the block can build a colosseum around itself on the server if the config allows it.
 * Using it on the server gathers permissions, lock settings, the player's unlocks and tier clears
 * for the altar's pool, the tier multipliers and a leaderboard. It then passes these values both
 * to the server-side AltarMenu and into the extra-data buffer sent to the client. While the altar
 * is not active, the client shows idle enchant particles above it.
 */
package com.example.bossaltar.block;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;
import com.example.bossaltar.menu.AltarMenu;
import com.example.bossaltar.registry.ModBlockEntities;
import com.example.bossaltar.ritual.BossStats;
import com.example.bossaltar.ritual.BossUnlocks;
import com.example.bossaltar.ritual.ColosseumBuilder;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class BossAltarBlock extends BaseEntityBlock {
    /**
     * Rebuilds the block from its Properties alone and is returned by codec().
     */
    public static final MapCodec<BossAltarBlock> CODEC = simpleCodec(BossAltarBlock::new);
    /**
     * While true, animateTick shows no idle particles.
     */
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");
    public static final BooleanProperty COOLING_DOWN = BooleanProperty.create("cooling_down");
    public static final BooleanProperty LOCKED = BooleanProperty.create("locked");

    /**
     * Units are sixteenths of a block: a base slab, a narrow stem, a wider top, four full-height
     * corner posts and four rails at height 5 to 7 joining them. The same shape is used for every
     * state.
     */
    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(1, 0, 1, 15, 3, 15),
            Block.box(4, 3, 4, 12, 8, 12),
            Block.box(2, 8, 2, 14, 13, 14),
            Block.box(0, 3, 0, 2, 16, 2),
            Block.box(14, 3, 0, 16, 16, 2),
            Block.box(0, 3, 14, 2, 16, 16),
            Block.box(14, 3, 14, 16, 16, 16),
            Block.box(1, 5, 1, 3, 7, 15),
            Block.box(13, 5, 1, 15, 7, 15),
            Block.box(3, 5, 1, 13, 7, 3),
            Block.box(3, 5, 13, 13, 7, 15)
    );

    public BossAltarBlock(Properties properties) {
        super(properties);
        // A freshly placed altar starts inactive, not cooling down and locked.
        registerDefaultState(stateDefinition.any()
                .setValue(ACTIVE, false)
                .setValue(COOLING_DOWN, false)
                .setValue(LOCKED, true));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties must be registered here, because setValue in the constructor throws
        // for any property the state definition lacks.
        builder.add(ACTIVE, COOLING_DOWN, LOCKED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BossAltarBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                            BlockEntityType<T> type) {
        // createTickerHelper returns a ticker only when the requested type is the altar's type,
        // and null otherwise. Nothing here checks the side, so the ticker is offered on client and
        // server alike.
        return createTickerHelper(type, ModBlockEntities.BOSS_ALTAR.get(),
                (tickLevel, tickPos, tickState, altar) -> BossAltarBlockEntity.tick(tickLevel, tickPos, tickState, altar));
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer,
                            ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // The colosseum is built only on the server and only with the config flag set. The placer
        // is passed only when it is a ServerPlayer, and as null otherwise.
        if (level instanceof ServerLevel serverLevel && ModConfig.GENERATE_COLOSSEUM_ON_PLACE.get()) {
            ColosseumBuilder.buildAround(serverLevel, pos, placer instanceof ServerPlayer player ? player : null);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // On the client, success is returned with no further work; the server opens the menu.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // PASS lets the interaction fall through when the user is not a server player or the
        // position holds no altar entity.
        if (!(player instanceof ServerPlayer serverPlayer) || !(level.getBlockEntity(pos) instanceof BossAltarBlockEntity)) {
            return InteractionResult.PASS;
        }
        boolean canEdit = canConfigure(serverPlayer);
        boolean locking = BossUnlocks.lockingActive();
        // Players who pass boss locks through opsBypassLock pass tier locks too, as the server checks.
        boolean tierUnlocks = ModConfig.TIER_UNLOCKS.get() && !(ModConfig.OPS_BYPASS_LOCK.get() && canEdit);
        // The instanceof check above guarantees this cast succeeds.
        BossAltarBlockEntity altarEntity = (BossAltarBlockEntity) level.getBlockEntity(pos);
        // The sets and the leaderboard are computed once and captured by both the menu factory and
        // the buffer writer, so server and client see the same snapshot.
        Set<ResourceLocation> unlocked = BossUnlocks.unlockedFrom(serverPlayer, altarEntity.getPool());
        Set<ResourceLocation> normalTierClears = BossUnlocks.tierClearsFrom(serverPlayer, altarEntity.getPool(),
                DifficultyTier.NORMAL);
        Set<ResourceLocation> heroicTierClears = BossUnlocks.tierClearsFrom(serverPlayer, altarEntity.getPool(),
                DifficultyTier.HEROIC);
        List<BossStats.LeaderboardEntry> leaderboard =
                BossStats.leaderboard(serverPlayer.server, ModConfig.LEADERBOARD_SIZE.get());
        // The server-side menu gets the live values directly; the client rebuilds its menu from
        // the buffer below.
        serverPlayer.openMenu(new SimpleMenuProvider((containerId, inventory, ply) -> new AltarMenu(containerId,
                inventory, pos, canEdit, locking, unlocked, normalTierClears, heroicTierClears,
                tierUnlocks,
                ModConfig.tierHealthMultiplier(DifficultyTier.NORMAL),
                ModConfig.tierHealthMultiplier(DifficultyTier.HEROIC),
                ModConfig.tierHealthMultiplier(DifficultyTier.NIGHTMARE),
                ModConfig.tierDamageMultiplier(DifficultyTier.NORMAL),
                ModConfig.tierDamageMultiplier(DifficultyTier.HEROIC),
                ModConfig.tierDamageMultiplier(DifficultyTier.NIGHTMARE), leaderboard),
                Component.translatable("gui.bossaltar.title")), buffer -> {
            // The write order is the order in which the client must read the values back, so any
            // change here must be mirrored on the reading side.
            buffer.writeBlockPos(pos);
            buffer.writeBoolean(canEdit);
            buffer.writeBoolean(locking);
            AltarMenu.writeIds(buffer, unlocked);
            AltarMenu.writeIds(buffer, normalTierClears);
            AltarMenu.writeIds(buffer, heroicTierClears);
            buffer.writeBoolean(tierUnlocks);
            buffer.writeDouble(ModConfig.tierHealthMultiplier(DifficultyTier.NORMAL));
            buffer.writeDouble(ModConfig.tierHealthMultiplier(DifficultyTier.HEROIC));
            buffer.writeDouble(ModConfig.tierHealthMultiplier(DifficultyTier.NIGHTMARE));
            buffer.writeDouble(ModConfig.tierDamageMultiplier(DifficultyTier.NORMAL));
            buffer.writeDouble(ModConfig.tierDamageMultiplier(DifficultyTier.HEROIC));
            buffer.writeDouble(ModConfig.tierDamageMultiplier(DifficultyTier.NIGHTMARE));
            AltarMenu.writeLeaderboard(buffer, leaderboard);
        });
        return InteractionResult.CONSUME;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (state.getValue(ACTIVE)) {
            return;
        }
        // One particle per client animate tick, 1.7 blocks above the block's centre. Horizontal
        // speeds lie in [-0.5, 0.5) and vertical speed in [-1, 0), so particles drift downward.
        level.addParticle(ParticleTypes.ENCHANT,
                pos.getX() + 0.5, pos.getY() + 1.7, pos.getZ() + 0.5,
                random.nextFloat() - 0.5F, random.nextFloat() - 1.0F, random.nextFloat() - 0.5F);
    }

    public static boolean canConfigure(ServerPlayer player) {
        // Players at or above the configured permission level may always configure the altar.
        if (player.hasPermissions(ModConfig.EDIT_PERMISSION_LEVEL.get())) {
            return true;
        }
        MinecraftServer server = player.getServer();
        // Otherwise only the owner of a singleplayer world may configure it; a null server yields
        // false.
        return server != null && server.isSingleplayerOwner(player.getGameProfile());
    }
}
