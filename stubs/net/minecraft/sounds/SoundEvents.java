// Stand-in for net.minecraft.sounds.SoundEvents (the real one is not served here).
package net.minecraft.sounds;

public class SoundEvents {
}
