// Stand-in for net.neoforged.neoforge.client.event.ModelEvent (the real one is not served here).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;

/** Model loading events on the mod bus. */
public class ModelEvent extends Event {

    /** Registers standalone models that no block or item names, so they get baked too. */
    public static class RegisterAdditional extends ModelEvent {
        private static final Set<ModelResourceLocation> MODELS = new LinkedHashSet<>();

        public void register(ModelResourceLocation model) {
            MODELS.add(model);
        }

        /** Host: every standalone model registered so far. */
        public static Set<ModelResourceLocation> getModels() {
            return Set.copyOf(MODELS);
        }
    }
}
