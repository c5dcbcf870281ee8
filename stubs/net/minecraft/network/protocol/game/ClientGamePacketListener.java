// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (the real one is not served here).
package net.minecraft.network.protocol.game;

/** The client side of the game connection. */
public interface ClientGamePacketListener {
}
