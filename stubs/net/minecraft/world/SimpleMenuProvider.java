// Stand-in for net.minecraft.world.SimpleMenuProvider (the real one is not served here).
package net.minecraft.world;

public class SimpleMenuProvider {
}
