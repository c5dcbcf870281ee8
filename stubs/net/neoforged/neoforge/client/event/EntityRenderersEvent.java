// Stand-in for net.neoforged.neoforge.client.event.EntityRenderersEvent (the real one is not served here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class EntityRenderersEvent extends Event {

    /** Renderer registration. */
    public static class RegisterRenderers extends EntityRenderersEvent {
    }
}
