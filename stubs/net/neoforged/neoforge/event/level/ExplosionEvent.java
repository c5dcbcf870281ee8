// Stand-in for net.neoforged.neoforge.event.level.ExplosionEvent (the real one is not served here).
package net.neoforged.neoforge.event.level;

import net.neoforged.bus.api.Event;

public class ExplosionEvent extends Event {

    /** Explosion about to affect blocks and entities. */
    public static class Detonate extends ExplosionEvent {
    }
}
