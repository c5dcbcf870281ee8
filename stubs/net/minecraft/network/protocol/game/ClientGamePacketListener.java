// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (the real one is not served here).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
