// Stand-in for net.minecraft.network.protocol.common.custom.CustomPacketPayload (the real one is not served here).
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** The payload's id. */
    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
