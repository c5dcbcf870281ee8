package com.example.bossaltar.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * An operator action on the altar from its GUI: edit the pool, adjust the scaling, turn the
 * auto-summon on or off, or set its interval. Subcommands are identified by {@link #action()}; the
 * {@link #entityId()} applies to add/remove and the {@link #value()} to the health/damage/auto/interval
 * actions.
 */
public record AltarActionPayload(BlockPos pos, int action, ResourceLocation entityId, int value) implements CustomPacketPayload {
    /**
     * These numbers travel as a VarInt on the wire, so renumbering breaks client and server
     * pairing. The handler ignores unknown values.
     */
    public static final int ADD = 0;
    public static final int REMOVE = 1;
    public static final int CLEAR = 2;
    public static final int HEALTH = 3;
    public static final int DAMAGE = 4;
    public static final int AUTO = 5;
    /** Set this altar's own auto-summon interval (0 = follow the server config; else ticks, at least 20). */
    public static final int INTERVAL = 6;

    public static final Type<AltarActionPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("bossaltar", "altar_action"));

    /**
     * Wire order is pos, action, entityId, value. All four are always sent, so actions that ignore
     * entityId still need some valid id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AltarActionPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, AltarActionPayload::pos,
            ByteBufCodecs.VAR_INT, AltarActionPayload::action,
            ResourceLocation.STREAM_CODEC, AltarActionPayload::entityId,
            ByteBufCodecs.VAR_INT, AltarActionPayload::value,
            AltarActionPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
