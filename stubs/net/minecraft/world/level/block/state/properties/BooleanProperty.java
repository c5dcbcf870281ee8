// Stand-in for net.minecraft.world.level.block.state.properties.BooleanProperty (the real one is not served here).
package net.minecraft.world.level.block.state.properties;

/** A named true/false block state property. */
public class BooleanProperty {
    private final String name;

    private BooleanProperty(String name) {
        this.name = name;
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
