// Stand-in for net.neoforged.neoforge.event.server.ServerStartedEvent (the real one is not served here).
package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

public class ServerStartedEvent extends Event {
}
