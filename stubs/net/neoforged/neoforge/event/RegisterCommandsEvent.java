// Stand-in for net.neoforged.neoforge.event.RegisterCommandsEvent (the real one is not served here).
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class RegisterCommandsEvent extends Event {
}
