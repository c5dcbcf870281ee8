// Stand-in for net.minecraft.client.Minecraft (the real one is not served here).
package net.minecraft.client;

public class Minecraft {
}
