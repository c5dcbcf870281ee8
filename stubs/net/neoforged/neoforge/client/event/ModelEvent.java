// Stand-in for net.neoforged.neoforge.client.event.ModelEvent (the real one is not served here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class ModelEvent extends Event {

    /** Extra model registration. */
    public static class RegisterAdditional extends ModelEvent {
    }
}
