/*
 * Schedules and resolves timed arena hazards around a ritual altar, driven by one tick call per
 * server tick with the ritual's elapsed tick count. Each call first advances events already queued
 * for that altar, redrawing their warning particles and applying them once their due tick arrives,
 * then, after a grace period, may queue one new event per enabled hazard whose interval lines up,
 * aimed at a random live participant. Queued events live in a static map keyed by dimension and
 * altar position, which stop clears. Effects are particles, sounds, damage, fire and status
 * effects applied directly to players.
 */
package com.example.bossaltar.ritual;

import com.example.bossaltar.DifficultyTier;
import com.example.bossaltar.ModConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.joml.Vector3f;

public final class ArenaHazards {
    /**
     * Map key for one altar; the compact constructor stores an immutable copy of the position so a
     * mutable BlockPos passed in cannot later change a key already in the map.
     */
    private record Key(ResourceKey<Level> dimension, BlockPos altar) {
        private Key {
            altar = altar.immutable();
        }
    }

    /**
     * One scheduled hazard: appliesAt is counted in the same elapsed ticks that tick receives,
     * target matters for every hazard except VENTS, and vents holds the spots fixed at scheduling
     * time (empty for other hazards).
     */
    private record Pending(ArenaHazard hazard, UUID target, long appliesAt, double intensity, RitualStyle style, List<BlockPos> vents) {
    }

    /**
     * Shared across all levels and altars; a list is created on the first tick that has any
     * enabled hazard and removed only by stop.
     */
    private static final Map<Key, java.util.List<Pending>> PENDING = new HashMap<>();

    private ArenaHazards() {
    }

    /**
     * Expects elapsed to rise by one per call for a given altar, since new events are scheduled
     * only on exact interval multiples.
     */
    public static void tick(ServerLevel level, BlockPos altar, int elapsed, DifficultyTier tier) {
        // Unknown ids parse to null and are dropped, so a config holding only unknown ids disables
        // hazards and also leaves pending events unresolved.
        List<ArenaHazard> enabled = ModConfig.ENABLED_HAZARDS.get().stream().map(ArenaHazard::parse).filter(Objects::nonNull).toList();
        if (enabled.isEmpty()) return;

        Key key = new Key(level.dimension(), altar);
        Set<UUID> participants = ArenaLockManager.participants(level, altar);
        var pending = PENDING.computeIfAbsent(key, ignored -> new ArrayList<>());

        // Pending events are resolved before the grace and target checks below, so already
        // scheduled hazards still fire when no participant is online.
        Iterator<Pending> it = pending.iterator();
        while (it.hasNext()) {
            Pending event = it.next();
            // Warning particles are redrawn every tick until the event resolves, including the
            // tick it applies.
            telegraph(level, event);
            if (elapsed >= event.appliesAt()) {
                ServerPlayer target = level.getServer().getPlayerList().getPlayer(event.target());
                // Vents fire at their stored spots whether or not the original target is still
                // around, hurting any participant standing on them.
                if (event.hazard() == ArenaHazard.VENTS) {
                    float damage = (float) Math.max(1.0, Math.min(40.0, event.intensity() * 2.0));
                    triggerVents(level, participants, event.vents(), damage);
                } else if (target != null && target.serverLevel() == level && target.isAlive() && participants.contains(target.getUUID())) {
                    apply(level, target, event);
                }
                it.remove();
            }
        }

        if (elapsed < ModConfig.HAZARD_GRACE_TICKS.get()) return;

        // Candidate targets are participants who are online, in this level and alive.
        List<ServerPlayer> targets = participants.stream()
                .map(id -> level.getServer().getPlayerList().getPlayer(id))
                .filter(player -> player != null && player.serverLevel() == level && player.isAlive())
                .toList();
        if (targets.isEmpty()) return;

        for (ArenaHazard hazard : enabled) {
            int interval = ModConfig.hazardInterval(hazard);
            // Example with a grace of 100 ticks and an interval of 40: events are scheduled at
            // elapsed 100, 140, 180 and so on; the early return above keeps the subtraction from
            // going negative.
            if ((elapsed - ModConfig.HAZARD_GRACE_TICKS.get()) % interval != 0) continue;

            ServerPlayer target = targets.get(level.random.nextInt(targets.size()));
            // Ramp scales intensity from 0.5 at elapsed 0 through 0.75 at 50 to 1.0 from 100 on,
            // using floating-point division so it grows smoothly.
            double ramp = 0.5 + 0.5 * Math.min(1.0, elapsed / 100.0);
            // Example: base intensity 2.0, tier multiplier 1.5 and full ramp give 3.0, which later
            // becomes 6.0 damage, three vents or 180 ticks of effect.
            double intensity = ModConfig.hazardIntensity(hazard) * ModConfig.tierHazardMultiplier(tier) * ramp;
            List<BlockPos> vents = hazard == ArenaHazard.VENTS ? makeVentSpots(level, altar, target, intensity) : List.of();
            Pending event = new Pending(
                    hazard,
                    target.getUUID(),
                    elapsed + ModConfig.HAZARD_TELEGRAPH_TICKS.get(),
                    intensity,
                    ArenaLockManager.style(level, altar),
                    vents);
            // The new event is telegraphed at once and appended after the iteration above has
            // finished, so it is first checked for resolution on the next tick.
            telegraph(level, event);
            pending.add(event);
        }
    }

    /**
     * Discards all pending events for the altar without applying them.
     */
    public static void stop(ServerLevel level, BlockPos altar) {
        PENDING.remove(new Key(level.dimension(), altar));
    }

    private static List<BlockPos> makeVentSpots(ServerLevel level, BlockPos altar, ServerPlayer target, double intensity) {
        // One vent per unit of intensity rounded up, held between 2 and 5; intensity 3.0 gives 3
        // spots, 0.4 gives 2.
        int count = Mth.clamp((int) Math.ceil(intensity), 2, 5);
        java.util.ArrayList<BlockPos> spots = new java.util.ArrayList<>(count);
        int floor = altar.getY() + ModConfig.ARENA_LOCK_MIN_Y.get();
        for (int i = 0; i < count; i++) {
            // Spots stay one block inside the arena radius (at least 1), so each x and z lands
            // within that square around the altar.
            int radius = Math.max(1, ModConfig.ARENA_LOCK_RADIUS.get() - 1);
            // Offsets of -4 to +4 blocks around the target before clamping.
            int x = Mth.clamp(target.getBlockX() + level.random.nextInt(9) - 4, altar.getX() - radius, altar.getX() + radius);
            int z = Mth.clamp(target.getBlockZ() + level.random.nextInt(9) - 4, altar.getZ() - radius, altar.getZ() + radius);
            // Searches down from the target's feet but no lower than the arena's minimum Y offset
            // from the altar.
            int y = findFloor(level, x, z, target.getBlockY(), floor);
            spots.add(new BlockPos(x, y, z));
        }
        return List.copyOf(spots);
    }

    /**
     * Returns the first y, scanning down from startY to minY, where the block is air and the block
     * under it is not; otherwise falls back to one below startY but not under minY, so startY 64
     * and minY 60 over open air gives 63.
     */
    private static int findFloor(ServerLevel level, int x, int z, int startY, int minY) {
        for (int y = startY; y >= minY; y--) {
            BlockPos below = new BlockPos(x, y - 1, z);
            if (!level.getBlockState(below).isAir() && level.getBlockState(new BlockPos(x, y, z)).isAir()) {
                return y;
            }
        }
        return Math.max(minY, startY - 1);
    }

    private static void telegraph(ServerLevel level, Pending event) {
        // Vent warnings mark the stored spots, so they stay put even if the target moves.
        if (event.hazard() == ArenaHazard.VENTS) {
            for (BlockPos pos : event.vents()) {
                ring(level, pos, ParticleTypes.FLAME, 10, 1.5);
                ring(level, pos, ParticleTypes.SMOKE, 6, 1.5);
            }
            return;
        }

        // Other warnings follow the target's current position and are skipped while the target is
        // offline or in another level.
        ServerPlayer target = level.getServer().getPlayerList().getPlayer(event.target());
        if (target == null || target.serverLevel() != level) return;
        BlockPos pos = target.blockPosition();
        switch (event.hazard()) {
            case LIGHTNING -> {
                ring(level, pos, ParticleTypes.ELECTRIC_SPARK, 16, 2.0);
                // A short vertical cue eight blocks above the target.
                level.sendParticles(ParticleTypes.END_ROD, pos.getX() + 0.5, pos.getY() + 8.0, pos.getZ() + 0.5,
                        3, 0.25, 0.0, 0.25, 0.0);
            }
            case DEBRIS -> {
                ring(level, pos, ParticleTypes.CLOUD, 20, 2.0);
                level.sendParticles(mist(event.hazard(), event.style()), pos.getX() + 0.5, pos.getY() + 0.05, pos.getZ() + 0.5,
                        18, 1.3, 0.02, 1.3, 0.0);
            }
            case DARKNESS, POISON -> {
                ring(level, pos, mist(event.hazard(), event.style()), 24, 1.8);
            }
            default -> {
            }
        }
    }

    /**
     * Places count single particles evenly around a horizontal circle just above the block's
     * floor; count 16 spaces them 22.5 degrees apart.
     */
    private static void ring(ServerLevel level, BlockPos pos, ParticleOptions particle, int count, double radius) {
        double cx = pos.getX() + 0.5;
        double cy = pos.getY() + 0.1;
        double cz = pos.getZ() + 0.5;
        for (int i = 0; i < count; i++) {
            double angle = Math.PI * 2.0 * i / count;
            level.sendParticles(particle, cx + Math.cos(angle) * radius, cy, cz + Math.sin(angle) * radius,
                    1, 0.04, 0.03, 0.04, 0.0);
        }
    }

    private static void apply(ServerLevel level, ServerPlayer target, Pending event) {
        // Damage is twice the intensity, clamped to 1 through 40; intensity 0.3 gives 1.0 and 25
        // gives 40.
        float damage = (float) Math.max(1.0, Math.min(40.0, event.intensity() * 2.0));
        switch (event.hazard()) {
            case LIGHTNING -> {
                // Only particles and thunder are produced here, with no lightning entity spawned;
                // the damage uses the lightning damage source.
                strike(level, target.blockPosition());
                target.hurt(level.damageSources().lightningBolt(), damage);
            }
            case DEBRIS -> {
                BlockParticleOption debris = new BlockParticleOption(ParticleTypes.BLOCK, Blocks.COBBLESTONE.defaultBlockState());
                level.sendParticles(debris, target.getX(), target.getY() + 1.0, target.getZ(), 32, 0.8, 1.2, 0.8, 0.08);
                level.playSound(null, target.blockPosition(), SoundEvents.STONE_BREAK, SoundSource.HOSTILE, 1.0F, 0.8F);
                target.hurt(level.damageSources().generic(), damage);
            }
            // Effect duration is 60 ticks per unit of intensity, clamped to 20 through 200 ticks,
            // at amplifier 0 with the ambient and visible flags set; intensity 1.5 gives 90 ticks.
            case DARKNESS -> target.addEffect(new MobEffectInstance(MobEffects.DARKNESS,
                    (int) Math.max(20, Math.min(200, 60.0 * event.intensity())), 0, true, true));
            case POISON -> target.addEffect(new MobEffectInstance(MobEffects.POISON,
                    (int) Math.max(20, Math.min(200, 60.0 * event.intensity())), 0, true, true));
            default -> {
            }
        }
    }

    private static void strike(ServerLevel level, BlockPos pos) {
        double x = pos.getX() + 0.5;
        double z = pos.getZ() + 0.5;
        int y = pos.getY();

        // Flash plus a column of sparks rising above the target
        level.sendParticles(ParticleTypes.FLASH, x, y + 1.0, z, 1, 0.0, 0.0, 0.0, 0.0);
        // Fourteen spark bursts step up 0.7 blocks each, the top one about ten blocks above the
        // feet; the jitter moves x and z in opposite directions, keeping the column on a diagonal.
        for (int i = 0; i < 14; i++) {
            double offset = (level.random.nextDouble() - 0.5) * 0.8;
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x + offset, y + 1.0 + i * 0.7, z - offset,
                    2, 0.08, 0.05, 0.08, 0.04);
        }
        level.playSound(null, pos, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.HOSTILE, 1.5F, 1.5F);
    }

    /**
     * Each vent checks every participant separately, so a player within range of two vents gets a
     * hurt call from each.
     */
    private static void triggerVents(ServerLevel level, Set<UUID> participants, List<BlockPos> vents, float damage) {
        for (BlockPos vent : vents) {
            // Flame and smoke burst at each vent
            level.sendParticles(ParticleTypes.FLAME, vent.getX() + 0.5, vent.getY(), vent.getZ() + 0.5,
                    32, 0.35, 0.7, 0.35, 0.08);
            level.sendParticles(ParticleTypes.SMOKE, vent.getX() + 0.5, vent.getY(), vent.getZ() + 0.5,
                    16, 0.3, 0.8, 0.3, 0.04);
            level.playSound(null, vent, SoundEvents.BLAZE_SHOOT, SoundSource.HOSTILE, 0.9F, 0.85F);
            for (UUID id : participants) {
                ServerPlayer player = level.getServer().getPlayerList().getPlayer(id);
                if (player == null || player.serverLevel() != level || !player.isAlive()) continue;
                double dx = player.getX() - (vent.getX() + 0.5);
                double dz = player.getZ() - (vent.getZ() + 0.5);
                // A player is hit within 1.5 blocks horizontally of the vent centre and from half
                // a block below to 2.5 blocks above the vent's y.
                if (dx * dx + dz * dz <= 1.5 * 1.5 && player.getY() >= vent.getY() - 0.5 && player.getY() <= vent.getY() + 2.5) {
                    player.hurt(level.damageSources().onFire(), damage);
                    // Fire is extended to at least 80 ticks but never shortened.
                    player.setRemainingFireTicks(Math.max(player.getRemainingFireTicks(), 80));
                }
            }
        }
    }

    /**
     * DARKNESS and POISON use fixed colour pairs regardless of style; any other hazard, which in
     * telegraph is only DEBRIS, takes its colours from the ritual style, with a fallback pair for
     * other styles.
     */
    private static DustColorTransitionOptions mist(ArenaHazard hazard, RitualStyle style) {
        Vector3f[] colors = switch (hazard) {
            case DARKNESS -> new Vector3f[] {new Vector3f(0.15F, 0.02F, 0.30F), new Vector3f(0.42F, 0.12F, 0.65F)};
            case POISON -> new Vector3f[] {new Vector3f(0.08F, 0.38F, 0.06F), new Vector3f(0.48F, 0.78F, 0.12F)};
            default -> switch (style) {
                case STORM -> new Vector3f[] {new Vector3f(0.05F, 0.22F, 0.68F), new Vector3f(0.40F, 0.78F, 1.00F)};
                case INFERNO -> new Vector3f[] {new Vector3f(0.90F, 0.08F, 0.02F), new Vector3f(1.00F, 0.55F, 0.10F)};
                case VOID -> new Vector3f[] {new Vector3f(0.20F, 0.02F, 0.50F), new Vector3f(0.65F, 0.20F, 0.95F)};
                case SOUL -> new Vector3f[] {new Vector3f(0.05F, 0.40F, 0.28F), new Vector3f(0.40F, 0.90F, 0.62F)};
                default -> new Vector3f[] {new Vector3f(0.45F, 0.10F, 0.80F), new Vector3f(0.20F, 0.75F, 1.00F)};
            };
        };
        // Particles fade from the first colour to the second at scale 1.0.
        return new DustColorTransitionOptions(colors[0], colors[1], 1.0F);
    }
}
