// Stand-in for net.minecraft.sounds.SoundEvent (the real one is not served here).
package net.minecraft.sounds;

public class SoundEvent {
}
