// Stand-in for net.neoforged.neoforge.network.PacketDistributor (the real one is not served here).
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends payloads. The client and the server share one process here, so sending to the server
 * writes the payload into bytes with its registered codec, reads it back and hands the copy to the
 * registered handler, as sent by the client's player (the server's first player without a client).
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.ServerBound<?> registration = PayloadRegistrar.toServer(payload.type());
        if (registration == null) {
            throw new IllegalStateException("No server handler registered for payload " + payload.type().id());
        }
        deliver(registration, payload);
    }

    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.ServerBound<T> registration,
            CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        @SuppressWarnings("unchecked")
        T typed = (T) payload;
        registration.codec().encode(buf, typed);
        T received = registration.codec().decode(buf);
        MinecraftServer server = MinecraftServer.current();
        Minecraft client = Minecraft.getInstance();
        ServerPlayer sender = client != null && client.player instanceof ServerPlayer player
                ? player : server.getPlayerList().getPlayers().get(0);
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return sender;
            }

            @Override
            public void enqueueWork(Runnable task) {
                server.execute(task);
            }
        });
    }
}
