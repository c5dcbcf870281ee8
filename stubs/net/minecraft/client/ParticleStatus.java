// Stand-in for net.minecraft.client.ParticleStatus (the real one is not served here).
package net.minecraft.client;

/** The particle detail setting. */
public enum ParticleStatus {
    ALL,
    MINIMAL
}
