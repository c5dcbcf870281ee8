/*
 * Client-to-server request to start a ritual at the altar at pos, for one boss id or the RANDOM
 * sentinel, at a tier sent as a raw varint. The server handler compares entityId with RANDOM to
 * choose between a selected and a random summon, and reads the tier through difficultyTier.
 */
package com.example.bossaltar.network;

import com.example.bossaltar.DifficultyTier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Sent by the client when the player clicks "Summon".
 */
public record SummonBossPayload(BlockPos pos, ResourceLocation entityId, int tier) implements CustomPacketPayload {
    /** Sentinel entity id meaning "pick a random boss from the altar's pool". */
    public static final ResourceLocation RANDOM = ResourceLocation.fromNamespaceAndPath("bossaltar", "random");

    public static final Type<SummonBossPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("bossaltar", "summon_boss"));

    /**
     * The codec writes pos, then the id, then the tier; client and server share this codec, so the
     * order always matches.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SummonBossPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,   SummonBossPayload::pos,
            ResourceLocation.STREAM_CODEC, SummonBossPayload::entityId,
            ByteBufCodecs.VAR_INT,   SummonBossPayload::tier,
            SummonBossPayload::new);

    /**
     * The tier stays a plain int on the wire and is turned into a DifficultyTier only here, when
     * the server handler reads it before its unlock and cost checks.
     */
    public DifficultyTier difficultyTier() {
        return DifficultyTier.byId(tier);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
