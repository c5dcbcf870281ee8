// Stand-in for net.minecraft.core.registries.Registries (the real one is not served here).
package net.minecraft.core.registries;

public class Registries {
}
