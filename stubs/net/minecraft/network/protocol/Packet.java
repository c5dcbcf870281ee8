// Stand-in for net.minecraft.network.protocol.Packet (the real one is not served here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
