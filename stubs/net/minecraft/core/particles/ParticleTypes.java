// Stand-in for net.minecraft.core.particles.ParticleTypes (the real one is not served here).
package net.minecraft.core.particles;

public class ParticleTypes {
}
