// Stand-in for net.minecraft.world.level.material.MapColor (the real one is not served here).
package net.minecraft.world.level.material;

/** The colour a block shows on maps; no map is drawn here. */
public class MapColor {
    public static final MapColor COLOR_PURPLE = new MapColor();

    private MapColor() {
    }
}
