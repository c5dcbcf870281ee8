// Stand-in for net.minecraft.client.sounds.SoundManager (the real one is not served here).
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

/** Plays nothing. */
public class SoundManager {
    public void play(SimpleSoundInstance sound) {
    }
}
