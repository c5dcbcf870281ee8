/*
 * Registers the altar's block entity type in the bossaltar namespace through a deferred register
 * whose supplier runs during registry events.
 */
package com.example.bossaltar.registry;

import com.example.bossaltar.block.BossAltarBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "bossaltar");

    /**
     * The type is valid only on the altar block, whose holder is read when the supplier runs; the
     * null argument means no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BossAltarBlockEntity>> BOSS_ALTAR = BLOCK_ENTITIES.register("boss_altar", () -> BlockEntityType.Builder.of(BossAltarBlockEntity::new, ModBlocks.BOSS_ALTAR.get()).build(null));

    private ModBlockEntities() {
    }
}
