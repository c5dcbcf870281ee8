// Stand-in for net.neoforged.neoforge.network.PacketDistributor (the real one is not served here).
package net.neoforged.neoforge.network;

public class PacketDistributor {
}
