// Stand-in for net.minecraft.world.level.block.state.StateDefinition (the real one is not served here).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Every state of one block, built up front: one canonical BlockState per combination of property
 * values, so equal states are the same object.
 */
public class StateDefinition {
    private final List<BooleanProperty> properties;
    private final Map<Map<BooleanProperty, Boolean>, BlockState> states = new HashMap<>();
    private final BlockState first;

    public StateDefinition(Block owner, List<BooleanProperty> properties) {
        this.properties = List.copyOf(properties);
        BlockState firstState = null;
        // Each bit of the counter is one property's value.
        for (int bits = 0; bits < 1 << this.properties.size(); bits++) {
            Map<BooleanProperty, Boolean> values = new LinkedHashMap<>();
            for (int i = 0; i < this.properties.size(); i++) {
                values.put(this.properties.get(i), (bits >> i & 1) == 1);
            }
            Map<BooleanProperty, Boolean> fixed = Collections.unmodifiableMap(values);
            BlockState state = new BlockState(owner, fixed, this);
            states.put(fixed, state);
            if (firstState == null) {
                firstState = state;
            }
        }
        this.first = firstState;
    }

    /** The state with every property false. */
    public BlockState any() {
        return first;
    }

    /** The property with this name, or null. */
    public BooleanProperty getProperty(String name) {
        for (BooleanProperty property : properties) {
            if (property.getName().equals(name)) {
                return property;
            }
        }
        return null;
    }

    BlockState stateFor(Map<BooleanProperty, Boolean> values) {
        return states.get(values);
    }

    /** Collects the properties a block declares. */
    public static class Builder<O, S> {
        private final List<BooleanProperty> properties = new ArrayList<>();

        public Builder<O, S> add(BooleanProperty... added) {
            Collections.addAll(properties, added);
            return this;
        }

        public List<BooleanProperty> properties() {
            return properties;
        }
    }
}
