// Stand-in for net.neoforged.neoforge.event.server.ServerStartedEvent (the real one is not served here).
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

/** Posted on the game bus once the server has started. */
public class ServerStartedEvent extends Event {
    /** The server is not kept: no listener here asks for it. */
    public ServerStartedEvent(MinecraftServer server) {
    }
}
