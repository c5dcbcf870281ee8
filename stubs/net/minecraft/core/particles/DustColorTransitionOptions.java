// Stand-in for net.minecraft.core.particles.DustColorTransitionOptions (the real one is not served here).
package net.minecraft.core.particles;

public class DustColorTransitionOptions implements ParticleOptions {
}
