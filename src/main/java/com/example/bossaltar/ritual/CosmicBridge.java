/*
 * Spawns server-side particle effects at a boss altar for each stage of the summoning ritual.
 * begin layers four long effects when it starts, tick adds arc and nebula effects that grow with
 * ritual progress, bolt places one lightning effect at given coordinates, and climax fires five
 * effects at the end. Altar-anchored effects sit at the block's horizontal centre, 0.95 above its
 * base, point along the shared UP vector and get a fresh random seed on each spawn. The class is
 * package-private and reached through CosmicHooks, which catches its linkage and runtime errors.
 */
package com.example.bossaltar.ritual;

import com.example.bossaltar.block.BossAltarBlockEntity;
import com.github.wal_bos.cosmicentropy.core.EffectKind;
import com.github.wal_bos.cosmicentropy.platform.neoforge.ServerEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Actual Cosmic Entropy calls. Keep every CE type in this class: it is loaded only after the
 * runtime-dependent {@link CosmicHooks} gate confirms that the mod is present.
 */
final class CosmicBridge {
    private static final Vec3 UP = new Vec3(0.0D, 1.0D, 0.0D);

    private CosmicBridge() {
    }

    static void begin(ServerLevel level, BlockPos pos) {
        Vec3 altar = new Vec3(pos.getX() + 0.5D, pos.getY() + 0.95D, pos.getZ() + 0.5D);
        ServerEffects.spawn(level, EffectKind.PORTAL, altar, UP, 110, level.random.nextLong(), 4.5F, 0.90F, 0.45F, 0.80F);
        ServerEffects.spawn(level, EffectKind.VORTEX, altar, UP, 110, level.random.nextLong(), 3.6F, 1.10F, 0.80F, 0.65F);
        ServerEffects.spawn(level, EffectKind.HELIX, altar, UP, 110, level.random.nextLong(), 1.8F, 0.90F, 1.40F, 0.35F);
        ServerEffects.spawn(level, EffectKind.BEAM, altar, UP, 100, level.random.nextLong(), 0.8F, 0.70F, 0.25F, 0.20F);
    }

    /**
     * Spawns only when timer is a multiple of 20; progress is the ritual fraction, so when timer
     * equals RITUAL_TICKS the arc's first float is 4.5 and its second is 1.2.
     */
    static void tick(ServerLevel level, BlockPos pos, int timer) {
        if (timer % 20 != 0) return;
        float progress = timer / (float) BossAltarBlockEntity.RITUAL_TICKS;
        Vec3 altar = new Vec3(pos.getX() + 0.5D, pos.getY() + 0.95D, pos.getZ() + 0.5D);
        ServerEffects.spawn(level, EffectKind.ARC, altar, UP, 24, level.random.nextLong(), 2.5F + progress * 2.0F, 0.70F + progress * 0.50F, 1.00F + progress, 0.60F);
        // The nebula joins from timer 60, which is the fourth spawning tick after 0, 20 and 40.
        if (timer >= 60) {
            ServerEffects.spawn(level, EffectKind.NEBULA, altar, UP, 32, level.random.nextLong(), 2.2F + progress, 0.65F + progress * 0.50F, 0.60F, 0.75F);
        }
    }

    /**
     * Uses the caller's coordinates rather than the altar offset, and passes a single float where
     * the other spawns pass four.
     */
    static void bolt(ServerLevel level, double x, double y, double z) {
        ServerEffects.spawn(level, EffectKind.LIGHTNING, new Vec3(x, y, z), UP, 14, level.random.nextLong(), 1.5F);
    }

    static void climax(ServerLevel level, BlockPos pos) {
        Vec3 altar = new Vec3(pos.getX() + 0.5D, pos.getY() + 0.95D, pos.getZ() + 0.5D);
        ServerEffects.spawn(level, EffectKind.SHOCKWAVE, altar, UP, 50, level.random.nextLong(), 5.0F, 1.40F, 1.20F, 0.70F);
        ServerEffects.spawn(level, EffectKind.LIGHTNING, altar, UP, 24, level.random.nextLong(), 2.2F, 1.30F, 1.60F, 0.90F);
        ServerEffects.spawn(level, EffectKind.FIRE, altar, UP, 70, level.random.nextLong(), 2.0F, 1.20F, 0.80F, 0.50F);
        ServerEffects.spawn(level, EffectKind.NEBULA, altar, UP, 55, level.random.nextLong(), 5.5F, 1.25F, 0.55F, 1.00F);
        ServerEffects.spawn(level, EffectKind.SPIRAL, altar, UP, 60, level.random.nextLong(), 3.0F, 1.00F, 1.30F, 0.60F);
    }
}
