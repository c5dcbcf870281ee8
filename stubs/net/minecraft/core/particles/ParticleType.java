// Stand-in for net.minecraft.core.particles.ParticleType (the real one is not served here).
package net.minecraft.core.particles;

/** A kind of particle, named for whoever counts them. */
public class ParticleType<T extends ParticleOptions> {
    private final String name;

    ParticleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
