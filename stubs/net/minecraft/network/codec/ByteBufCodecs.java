// Stand-in for net.minecraft.network.codec.ByteBufCodecs (the real one is not served here).
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

/** Codecs for plain values. */
public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);

    private ByteBufCodecs() {
    }
}
