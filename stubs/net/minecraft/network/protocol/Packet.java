// Stand-in for net.minecraft.network.protocol.Packet (the real one is not served here).
package net.minecraft.network.protocol;

/** A message sent to the side that listens with T. */
public interface Packet<T> {
}
