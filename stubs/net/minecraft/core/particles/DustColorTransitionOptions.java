// Stand-in for net.minecraft.core.particles.DustColorTransitionOptions (the real one is not served here).
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Dust fading from one colour to another. */
public record DustColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) implements ParticleOptions {
}
