// Stand-in for net.minecraft.sounds.SoundSource (the real one is not served here).
package net.minecraft.sounds;

public enum SoundSource {
}
