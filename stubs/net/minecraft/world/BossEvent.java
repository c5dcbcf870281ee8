// Stand-in for net.minecraft.world.BossEvent (the real one is not served here).
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A boss bar: its name and how full it is (0..1). */
public class BossEvent {
    private Component name;
    private float progress = 1F;

    /** Colour and overlay only change how the bar is drawn, which nothing does here. */
    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    public Component getName() {
        return name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** Bar colour. */
    public enum BossBarColor {
        RED, GREEN, PURPLE
    }

    /** Bar overlay. */
    public enum BossBarOverlay {
        PROGRESS
    }
}
