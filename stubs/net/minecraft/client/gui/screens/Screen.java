// Stand-in for net.minecraft.client.gui.screens.Screen (the real one is not served here).
package net.minecraft.client.gui.screens;

public class Screen {
}
