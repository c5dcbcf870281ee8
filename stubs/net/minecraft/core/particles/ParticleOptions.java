// Stand-in for net.minecraft.core.particles.ParticleOptions (the real one is not served here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
