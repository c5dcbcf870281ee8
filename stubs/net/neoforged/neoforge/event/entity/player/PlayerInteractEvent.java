// Stand-in for net.neoforged.neoforge.event.entity.player.PlayerInteractEvent (the real one is not served here).
package net.neoforged.neoforge.event.entity.player;

import net.neoforged.bus.api.Event;

import net.neoforged.bus.api.ICancellableEvent;

public class PlayerInteractEvent extends Event {

    /** A right-click on a block. */
    public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
    }
}
