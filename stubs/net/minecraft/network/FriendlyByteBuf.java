// Stand-in for net.minecraft.network.FriendlyByteBuf (the real one is not served here).
package net.minecraft.network;

public class FriendlyByteBuf {
}
