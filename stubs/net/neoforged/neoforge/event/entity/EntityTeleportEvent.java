// Stand-in for net.neoforged.neoforge.event.entity.EntityTeleportEvent (the real one is not served here).
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** An entity about to teleport (pearl, chorus fruit, command); cancelling keeps it in place. */
public class EntityTeleportEvent extends Event implements ICancellableEvent {
    private final Entity entity;

    public EntityTeleportEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
