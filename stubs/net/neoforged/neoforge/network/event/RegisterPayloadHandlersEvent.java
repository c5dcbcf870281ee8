// Stand-in for net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent (the real one is not served here).
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;

public class RegisterPayloadHandlersEvent extends Event {
}
