// Stand-in for net.minecraft.client.gui.GuiGraphics (the real one is not served here).
package net.minecraft.client.gui;

public class GuiGraphics {
}
