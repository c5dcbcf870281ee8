// Stand-in for net.neoforged.neoforge.event.entity.living.LivingDamageEvent (the real one is not served here).
package net.neoforged.neoforge.event.entity.living;

import net.neoforged.bus.api.Event;

public class LivingDamageEvent extends Event {

    /** Posted after. */
    public static class Post extends LivingDamageEvent {
    }
}
