// Stand-in for net.neoforged.neoforge.client.event.RenderGuiEvent (the real one is not served here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class RenderGuiEvent extends Event {

    /** Posted after. */
    public static class Post extends RenderGuiEvent {
    }
}
