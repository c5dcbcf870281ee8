// Stand-in for net.minecraft.network.codec.ByteBufCodecs (the real one is not served here).
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
