/*
 * Registers the altar block and its codec in the bossaltar namespace through two deferred
 * registers, one for blocks and one for block codec types, both under the id boss_altar.
 */
package com.example.bossaltar.registry;

import com.example.bossaltar.block.BossAltarBlock;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("bossaltar");
    public static final DeferredRegister<MapCodec<? extends Block>> BLOCK_TYPES = DeferredRegister.create(BuiltInRegistries.BLOCK_TYPE, "bossaltar");

    public static final DeferredHolder<MapCodec<? extends Block>, MapCodec<BossAltarBlock>> BOSS_ALTAR_TYPE = BLOCK_TYPES.register("boss_altar", () -> BossAltarBlock.CODEC);
    /**
     * A destroy time of -1 makes the block unbreakable by mining, the huge resistance withstands
     * explosions, it drops nothing, it does not occlude neighbours, and it emits light 15 while
     * ACTIVE is true and 8 otherwise.
     */
    public static final DeferredHolder<Block, BossAltarBlock> BOSS_ALTAR = BLOCKS.register("boss_altar", () -> new BossAltarBlock(BlockBehaviour.Properties.of()
            .mapColor(MapColor.COLOR_PURPLE)
            .strength(-1.0F, 3600000.0F)
            .sound(SoundType.POLISHED_DEEPSLATE)
            .noOcclusion()
            .noLootTable()
            .lightLevel(state -> state.getValue(BossAltarBlock.ACTIVE) ? 15 : 8)));

    private ModBlocks() {
    }
}
