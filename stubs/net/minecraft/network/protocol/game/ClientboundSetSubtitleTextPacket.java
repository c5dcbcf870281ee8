// Stand-in for net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket (the real one is not served here).
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** Sets the subtitle shown with the next title. */
public record ClientboundSetSubtitleTextPacket(Component text) implements Packet<ClientGamePacketListener> {
}
