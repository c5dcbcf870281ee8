// Stand-in for net.minecraft.network.RegistryFriendlyByteBuf (the real one is not served here).
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
