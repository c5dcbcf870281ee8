// Stand-in for net.minecraft.client.gui.components.Tooltip (the real one is not served here).
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** The text shown while the mouse rests on a widget. */
public final class Tooltip {
    private Tooltip() {
    }

    /** The stand-in never draws tooltips, so the message is not kept. */
    public static Tooltip create(Component message) {
        return new Tooltip();
    }
}
