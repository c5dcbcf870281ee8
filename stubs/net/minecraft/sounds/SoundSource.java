// Stand-in for net.minecraft.sounds.SoundSource (the real one is not served here).
package net.minecraft.sounds;

/** The volume category a sound plays in. */
public enum SoundSource {
    BLOCKS,
    HOSTILE,
    PLAYERS,
    WEATHER
}
