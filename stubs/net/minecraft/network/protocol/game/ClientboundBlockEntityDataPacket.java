// Stand-in for net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket (the real one is not served here).
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Tells clients that a block entity changed. The stand-in keeps only the position: the client
 * copy is refreshed from the server copy's update tag by the level (see sendBlockUpdated).
 */
public record ClientboundBlockEntityDataPacket(BlockPos pos) implements Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity blockEntity) {
        return new ClientboundBlockEntityDataPacket(blockEntity.getBlockPos());
    }
}
