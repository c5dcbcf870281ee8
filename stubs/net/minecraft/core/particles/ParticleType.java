// Stand-in for net.minecraft.core.particles.ParticleType (the real one is not served here).
package net.minecraft.core.particles;

/** A kind of particle. The stand-in only counts particles, so a type is just its identity. */
public class ParticleType<T extends ParticleOptions> {
}
