// Stand-in for net.neoforged.neoforge.client.event.RegisterMenuScreensEvent (the real one is not served here).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class RegisterMenuScreensEvent extends Event {
}
