// Stand-in for net.minecraft.world.item.component.CustomData (the real one is not served here).
package net.minecraft.world.item.component;

public class CustomData {
}
