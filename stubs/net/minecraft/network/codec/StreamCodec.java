// Stand-in for net.minecraft.network.codec.StreamCodec (the real one is not served here).
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
