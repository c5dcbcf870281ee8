// Stand-in for net.minecraft.sounds.SoundEvent (the real one is not served here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A named sound; nothing is played. */
public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /** A sound whose hearing range grows with its volume. */
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
