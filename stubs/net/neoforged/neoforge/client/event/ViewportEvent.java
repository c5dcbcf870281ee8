// Stand-in for net.neoforged.neoforge.client.event.ViewportEvent (the real one is not served here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class ViewportEvent extends Event {

    /** Camera angles. */
    public static class ComputeCameraAngles extends ViewportEvent {
    }

    /** Fog colour. */
    public static class ComputeFogColor extends ViewportEvent {
    }
}
