// Stand-in for net.neoforged.neoforge.event.entity.living.LivingDeathEvent (the real one is not served here).
package net.neoforged.neoforge.event.entity.living;

import net.neoforged.bus.api.Event;

public class LivingDeathEvent extends Event {
}
