// Stand-in for net.minecraft.core.registries.BuiltInRegistries (the real one is not served here).
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
