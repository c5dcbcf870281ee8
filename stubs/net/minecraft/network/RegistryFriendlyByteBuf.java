// Stand-in for net.minecraft.network.RegistryFriendlyByteBuf (the real one is not served here).
package net.minecraft.network;

/** The buffer payloads and menu data travel in (no registry access is needed here). */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
