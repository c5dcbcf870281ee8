// Stand-in for net.neoforged.neoforge.event.level.BlockEvent (the real one is not served here).
package net.neoforged.neoforge.event.level;

import net.neoforged.bus.api.Event;

import net.neoforged.bus.api.ICancellableEvent;

public class BlockEvent extends Event {

    /** A block broken by a player. */
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
    }
}
