// Stand-in for net.neoforged.neoforge.event.tick.ServerTickEvent (the real one is not served here).
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public class ServerTickEvent extends Event {

    /** Posted after. */
    public static class Post extends ServerTickEvent {
    }
}
