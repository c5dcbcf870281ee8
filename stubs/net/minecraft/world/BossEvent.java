// Stand-in for net.minecraft.world.BossEvent (the real one is not served here).
package net.minecraft.world;

public class BossEvent {

    /** Bar colour. */
    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    /** Bar overlay. */
    public enum BossBarOverlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }
}
