// Stand-in for net.minecraft.resources.ResourceKey (the real one is not served here).
package net.minecraft.resources;

public class ResourceKey<T> {
}
