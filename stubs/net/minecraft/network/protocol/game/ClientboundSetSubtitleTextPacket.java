// Stand-in for net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket (the real one is not served here).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;

public class ClientboundSetSubtitleTextPacket implements Packet<ClientGamePacketListener> {
}
