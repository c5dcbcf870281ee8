// Stand-in for net.minecraft.core.particles.SimpleParticleType (the real one is not served here).
package net.minecraft.core.particles;

/** A particle type without options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
