// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance (the real one is not served here).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** One sound to play: the event and its pitch. */
public record SimpleSoundInstance(SoundEvent sound, float pitch) {
    /** A menu sound, heard the same wherever the player stands. */
    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}
