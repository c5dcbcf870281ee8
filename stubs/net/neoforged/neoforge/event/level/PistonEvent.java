// Stand-in for net.neoforged.neoforge.event.level.PistonEvent (the real one is not served here).
package net.neoforged.neoforge.event.level;

import net.neoforged.bus.api.Event;

import net.neoforged.bus.api.ICancellableEvent;

public class PistonEvent extends Event {

    /** Before a piston moves. */
    public static class Pre extends PistonEvent implements ICancellableEvent {
    }
}
