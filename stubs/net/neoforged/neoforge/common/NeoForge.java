// Stand-in for net.neoforged.neoforge.common.NeoForge (the real one is not served here).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/** Holds the game event bus. */
public class NeoForge {
    /** The game bus: gameplay events go here, registration events go on the mod bus. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    private NeoForge() {
    }
}
