// Stand-in for net.minecraft.core.particles.ParticleOptions (the real one is not served here).
package net.minecraft.core.particles;

/** What a particle spawn carries: its type and any options. */
public interface ParticleOptions {
}
