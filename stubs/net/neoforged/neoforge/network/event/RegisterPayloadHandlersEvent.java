// Stand-in for net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent (the real one is not served here).
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Posted on the mod bus so mods can register their payloads. */
public class RegisterPayloadHandlersEvent extends Event {
    /** The host and the player run one build, so the version is not checked. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
