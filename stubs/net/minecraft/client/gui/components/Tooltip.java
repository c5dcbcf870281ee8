// Stand-in for net.minecraft.client.gui.components.Tooltip (the real one is not served here).
package net.minecraft.client.gui.components;

public class Tooltip {
}
