// Stand-in for net.minecraft.core.particles.BlockParticleOption (the real one is not served here).
package net.minecraft.core.particles;

public class BlockParticleOption implements ParticleOptions {
}
