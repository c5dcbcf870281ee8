// Stand-in for net.minecraft.world.level.block.state.properties.BooleanProperty (the real one is not served here).
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
}
