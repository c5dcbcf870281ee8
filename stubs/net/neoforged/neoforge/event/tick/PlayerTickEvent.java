// Stand-in for net.neoforged.neoforge.event.tick.PlayerTickEvent (the real one is not served here).
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public class PlayerTickEvent extends Event {

    /** Posted after. */
    public static class Post extends PlayerTickEvent {
    }
}
