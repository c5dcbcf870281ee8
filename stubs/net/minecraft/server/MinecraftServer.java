// Stand-in for net.minecraft.server.MinecraftServer (the real one is not served here).
package net.minecraft.server;

public class MinecraftServer {
}
