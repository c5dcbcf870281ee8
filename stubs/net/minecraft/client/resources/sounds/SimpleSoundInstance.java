// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance (the real one is not served here).
package net.minecraft.client.resources.sounds;

public class SimpleSoundInstance {
}
