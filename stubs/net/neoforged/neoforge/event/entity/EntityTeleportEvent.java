// Stand-in for net.neoforged.neoforge.event.entity.EntityTeleportEvent (the real one is not served here).
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;

public class EntityTeleportEvent extends Event {
}
