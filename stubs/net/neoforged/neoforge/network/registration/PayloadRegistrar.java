// Stand-in for net.neoforged.neoforge.network.registration.PayloadRegistrar (the real one is not served here).
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Registers payload types with their codec and handler. */
public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, ServerBound<?>> TO_SERVER = new HashMap<>();

    /** A client-to-server payload; registering a type again replaces it. */
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new ServerBound<>(codec, handler));
        return this;
    }

    /** The registration for a client-to-server payload type, or null. */
    public static ServerBound<?> toServer(CustomPacketPayload.Type<?> type) {
        return TO_SERVER.get(type);
    }

    /** A registered client-to-server payload: its codec and handler. */
    public record ServerBound<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
    }
}
