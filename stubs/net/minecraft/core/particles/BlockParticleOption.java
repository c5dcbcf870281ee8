// Stand-in for net.minecraft.core.particles.BlockParticleOption (the real one is not served here).
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

/** Block-textured particles (debris). */
public record BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) implements ParticleOptions {
}
