// Stand-in for net.neoforged.neoforge.client.event.EntityRenderersEvent (the real one is not served here).
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

/** Renderer registration on the mod bus. */
public class EntityRenderersEvent extends Event {

    /** Pairs block-entity types with renderer providers. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                BlockEntityRendererProvider<T> provider) {
            BLOCK_ENTITY_RENDERERS.put(type, provider);
        }

        /** Host: the provider registered for a block-entity type, or null. */
        @SuppressWarnings("unchecked")
        public static <T extends BlockEntity> BlockEntityRendererProvider<T> getProvider(BlockEntityType<T> type) {
            return (BlockEntityRendererProvider<T>) BLOCK_ENTITY_RENDERERS.get(type);
        }
    }
}
