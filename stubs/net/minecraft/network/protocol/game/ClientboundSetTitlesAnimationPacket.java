// Stand-in for net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket (the real one is not served here).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Title timings in ticks. */
public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet<ClientGamePacketListener> {
}
