// Stand-in for net.minecraft.resources.ResourceLocation (the real one is not served here).
package net.minecraft.resources;

public class ResourceLocation {
}
