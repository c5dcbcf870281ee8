/*
 * Drives the client-side ritual visuals. onAltarTick receives an altar's position, ritual and
 * afterglow countdowns and seal settings; it spawns world particles right away and records the
 * state of the nearest reporting altar in shared static fields. The camera, fog and GUI handlers
 * read that state through active(), which turns them off once no altar has reported for more than
 * two game ticks. Shake, tint, vignette and flash are scaled by distance to that altar, and every
 * particle count except the seal's passes through scaled().
 */
package com.example.bossaltar.client;

import com.example.bossaltar.ClientConfig;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.ritual.RitualStyle;
import com.example.bossaltar.ritual.RitualTiming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

import org.joml.Vector3f;

/**
 * Client-side ritual effects: particles around the altar, screen shake, a fog tint,
 * a flash and a vignette. All non-particle effects fade with the player's distance
 * to the altar.
 */
public final class RitualClient {
    /**
     * Static-only holder: every altar and every event handler shares the fields below.
     */
    private RitualClient() {}

    // --- Altar state ---
    private static boolean active;
    private static int ritualTicks;   // counts down 100 -> 0
    private static int afterglow;     // counts down 60 -> 0
    private static double distance;   // player distance to the altar
    /**
     * The Long.MIN_VALUE start can never equal a game time, so the first onAltarTick call is
     * always accepted; until then active stays false.
     */
    private static long lastTick = Long.MIN_VALUE;

    public static void onAltarTick(BlockPos pos, int ritual, int after, RitualStyle ritualStyle, boolean sealActive, int sealRadius, int sealBottom, int sealTop) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        long now = mc.level.getGameTime();
        // While the altar screen is open, skip spawning particles behind it.
        if (!(mc.screen instanceof AltarScreen)) {
            spawnAccents(mc, pos, ritual, after, now);
            if (sealActive) spawnSeal(mc, pos, ritualStyle, sealRadius, sealBottom, sealTop);
        }

        // Track the altar currently nearest the player: its state drives all effects.
        double dist = mc.player.position().distanceTo(Vec3.atCenterOf(pos));
        // The first report in a new game tick always replaces the stored state, and later reports
        // in the same tick replace it only if closer. Example: altars at 10 and 4 blocks report in
        // that order, so 10 is stored and then 4 replaces it. If the nearer one reports first, the
        // farther one is ignored.
        if (lastTick != now || dist < distance) {
            lastTick = now;
            distance = dist;
            ritualTicks = ritual;
            afterglow = after;
            active = true;
        }
    }

    private static void spawnSeal(Minecraft mc, BlockPos altar, RitualStyle ritualStyle, int radius, int bottom, int top) {
        ClientLevel level = mc.level;
        Vec3 player = mc.player.position();
        // The seal does not use scaled(): MINIMAL particles disables it, and otherwise the quality
        // setting, floored at 1, is the number of spawn attempts.
        int base = mc.options.particles().get() == ParticleStatus.MINIMAL
                ? 0
                : Math.max(1, ClientConfig.EFFECT_QUALITY.get());
        if (base == 0) return;

        List<Vec3> points = new ArrayList<>();
        // Walks the four walls of a square with half-width radius, in 3-block steps sideways and
        // upward; corner columns are added twice when dx reaches ±radius.
        for (int dx = -radius; dx <= radius; dx += 3) {
            for (int y = bottom; y <= top; y += 3) {
                addSealPoint(points, player, altar.getX() + 0.5 + dx, altar.getY() + y, altar.getZ() + 0.5 + radius);
                addSealPoint(points, player, altar.getX() + 0.5 + dx, altar.getY() + y, altar.getZ() + 0.5 - radius);
                addSealPoint(points, player, altar.getX() + 0.5 + radius, altar.getY() + y, altar.getZ() + 0.5 + dx);
                addSealPoint(points, player, altar.getX() + 0.5 - radius, altar.getY() + y, altar.getZ() + 0.5 + dx);
            }
        }
        if (points.isEmpty()) return;

        RandomSource random = level.random;
        // Points are drawn at random with replacement, and each attempt is kept with probability
        // fade, which falls linearly from 1 at the player to 0 at 16 blocks. Example: a point 12
        // blocks away has fade 0.25.
        int spawns = Math.min(points.size(), base);
        for (int i = 0; i < spawns; i++) {
            Vec3 point = points.get(random.nextInt(points.size()));
            double fade = Mth.clamp(1.0 - player.distanceTo(point) / 16.0, 0.0, 1.0);
            if (random.nextDouble() > fade) continue;
            level.addParticle(sealDust(ritualStyle), point.x, point.y, point.z,
                    (random.nextDouble() - 0.5) * 0.015,
                    0.015 + random.nextDouble() * 0.025,
                    (random.nextDouble() - 0.5) * 0.015);
        }
    }

    private static void addSealPoint(List<Vec3> points, Vec3 player, double x, double y, double z) {
        // Points are lifted 0.8 above the sampled height, and only those within 16 blocks (256 is
        // 16 squared) are kept.
        Vec3 point = new Vec3(x, y + 0.8, z);
        if (player.distanceToSqr(point) <= 256.0) points.add(point);
    }

    private static DustColorTransitionOptions sealDust(RitualStyle ritualStyle) {
        // The four named styles get their own smaller 0.8-scale gradient; any other style falls
        // back to the larger ARCANE dust.
        return switch (ritualStyle) {
            case INFERNO -> new DustColorTransitionOptions(new Vector3f(1.0f, 0.15f, 0.02f), new Vector3f(1.0f, 0.75f, 0.1f), 0.8f);
            case VOID -> new DustColorTransitionOptions(new Vector3f(0.2f, 0.02f, 0.55f), new Vector3f(0.7f, 0.25f, 1.0f), 0.8f);
            case SOUL -> new DustColorTransitionOptions(new Vector3f(0.05f, 0.45f, 0.32f), new Vector3f(0.5f, 1.0f, 0.68f), 0.8f);
            case STORM -> new DustColorTransitionOptions(new Vector3f(0.05f, 0.25f, 0.75f), new Vector3f(0.5f, 0.9f, 1.0f), 0.8f);
            default -> ARCANE;
        };
    }

    // --- Emitter ---

    private static final Map<BlockPos, Long> BURSTS = new HashMap<>();
    /**
     * ARCANE is shared by the seal fallback and every fifth particle of the burst.
     */
    private static final DustColorTransitionOptions ARCANE =
            new DustColorTransitionOptions(new Vector3f(0.72f, 0.24f, 1.0f), new Vector3f(0.2f, 0.9f, 1.0f), 1.2f);

    /** Scales a per-tick particle count for vanilla's particle detail and our quality preset. */
    private static int scaled(Minecraft mc, int base) {
        ParticleStatus status = mc.options.particles().get();
        if (status == ParticleStatus.MINIMAL) return 0;
        // A quality of 1 gives 0.45 and 2 gives 1.0; any other value gives 1.7.
        double q = switch (ClientConfig.EFFECT_QUALITY.get()) {
            case 1 -> 0.45;
            case 2 -> 1.0;
            default -> 1.7;
        };
        // The floor of 1 keeps small counts from rounding to nothing. Example: base 48 at quality
        // 1 gives 21.6, rounded to 22, and reduced particle detail halves that to 11.
        int v = Math.max(1, (int) Math.round(base * q));
        return status == ParticleStatus.ALL ? v : Math.max(1, v / 2);
    }

    /**
     * Draws the spell's presence in the world: a growing whirl of glyphs and particle
     * rings while channelling, and a burst afterwards.
     */
    private static void spawnAccents(Minecraft mc, BlockPos pos, int ritual, int after, long now) {
        ClientLevel level = mc.level;
        if (level == null) return;
        double cx = pos.getX() + 0.5;
        double cy = pos.getY() + 0.06;
        double cz = pos.getZ() + 0.5;
        // Skip distant altars.
        if (mc.player.position().distanceToSqr(cx, cy, cz) > 56.0D * 56.0D) return;
        RandomSource random = level.random;

        if (ritual > 0) {
            // e is the number of elapsed ritual ticks and p runs from 0 to 1. The radius follows
            // smoothstep from 1 to 5 blocks, so at p = 0.5 the radius is 3.
            int e = BossAltarBlockEntity.RITUAL_TICKS - ritual;
            float p = e / (float) BossAltarBlockEntity.RITUAL_TICKS;
            double radius = 1.0 + 4.0 * (p * p * (3.0f - 2.0f * p));
            double coreY = cy + 1.95;

            // Enchanting glyphs spray outward from below the core.
            int iters = scaled(mc, 1 + (int) (6.0f * p));
            for (int i = 0; i < iters; i++) {
                double theta = random.nextDouble() * Math.PI * 2;
                double rr = radius * (0.55 + random.nextDouble() * 0.5);
                level.addParticle(ParticleTypes.ENCHANT,
                        cx, coreY - 0.3, cz,
                        Math.cos(theta) * rr, random.nextDouble() * 2.2 - 0.6, Math.sin(theta) * rr);
            }

            // Motes orbit the altar, drawn inward until the last 15 ticks of the ritual.
            int motes = scaled(mc, 3 + (int) (5.0f * p));
            for (int i = 0; i < motes; i++) {
                // The base angle advances with game time and turns faster as p grows; the
                // per-index offset spaces the motes evenly around the circle.
                double angle = now * (0.055 + 0.02 * p)
                        + i * Math.PI * 2.0 / Math.max(1, motes);
                // The orbit radius wobbles by ±0.12 of radius over time.
                double a = radius * (0.72 + 0.12 * Math.sin(now * 0.08 + i));
                double x = cx + Math.cos(angle) * a;
                double z = cz + Math.sin(angle) * a;
                // The velocity below is a tangential 0.16 term that makes motes circle, plus a
                // radial term: a positive drain pulls them inward, and the negative value after
                // tick 84 flings them outward.
                double drain = e > 84 ? -0.12 : 0.08;
                ParticleOptions mote = i % 3 == 0 ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.END_ROD;
                // (i*7)%9 staggers motes over nine heights 0.48 apart. Example: i = 1 sits 3.36
                // above the base.
                level.addParticle(mote, x, cy + 0.3 + i * 7 % 9 * 0.48, z,
                        -Math.sin(angle) * 0.16 - Math.cos(angle) * drain,
                        0.035 + 0.025 * p,
                        Math.cos(angle) * 0.16 - Math.sin(angle) * drain);
            }

            // On each pulse, a ring of particles sweeps inward from just outside the radius.
            if (RitualTiming.isPulse(e)) {
                int pulseCount = scaled(mc, 48);
                for (int i = 0; i < pulseCount; i++) {
                    double a = Math.PI * 2.0 * i / pulseCount;
                    // Ring particles start 0.8 outside the current radius and travel inward at
                    // 0.38 per tick.
                    level.addParticle(ParticleTypes.END_ROD,
                            cx + Math.cos(a) * (radius + 0.8), cy + 0.1, cz + Math.sin(a) * (radius + 0.8),
                            -Math.cos(a) * 0.38, 0.015, -Math.sin(a) * 0.38);
                }
            }
            // Sparks every other tick in the second half of the ritual.
            if (p >= 0.5f && e % 2 == 0) {
                int sparks = scaled(mc, 3);
                for (int i = 0; i < sparks; i++) {
                    double theta = random.nextDouble() * Math.PI * 2;
                    double rr = radius * (0.4 + random.nextDouble() * 0.6);
                    level.addParticle(ParticleTypes.ELECTRIC_SPARK,
                            cx + Math.cos(theta) * rr, cy + random.nextDouble(), cz + Math.sin(theta) * rr,
                            -Math.cos(theta) * 0.35, 0.12, -Math.sin(theta) * 0.35);
                }
            }
        } else if (after >= 54) {
            // Play the burst once per altar position, at most every 100 ticks.
            Long last = BURSTS.get(pos);
            // The afterglow stays at 54 or above for several ticks, and the 100-tick guard plays
            // the burst only once in that span. An immutable copy of pos is stored so the map key
            // cannot change afterwards.
            if (last == null || now - last > 100L) {
                BURSTS.put(pos.immutable(), now);
                burst(mc, level, cx, cy, cz);
            }
        }

        // Once more than 32 positions are tracked, entries older than 400 ticks are dropped; newer
        // entries survive even if the map stays above 32.
        if (BURSTS.size() > 32) BURSTS.values().removeIf(t -> now - t > 400L);
    }

    private static void burst(Minecraft mc, ClientLevel level, double cx, double cy, double cz) {
        RandomSource random = level.random;
        // sy matches the coreY height used while channelling, so the burst comes from the same
        // point.
        double sy = cy + 1.95;
        // Flash and shockwave at the core, then three expanding rings.
        level.addParticle(ParticleTypes.FLASH, cx, sy, cz, 0.0, 0.0, 0.0);
        level.addParticle(ParticleTypes.EXPLOSION_EMITTER, cx, sy, cz, 0.0, 0.0, 0.0);
        level.addParticle(ParticleTypes.SONIC_BOOM, cx, sy, cz, 0.0, 0.0, 0.0);
        int ringCount = scaled(mc, 72);
        for (int ring = 0; ring < 3; ++ring) {
            // The three rings move at 0.45, 0.75 and 1.05 and start 0.25 apart in height.
            double speed = 0.45 + ring * 0.30;
            ParticleOptions ringParticle = ring == 0
                    ? ParticleTypes.END_ROD
                    : ring == 1 ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.ELECTRIC_SPARK;
            for (int i = 0; i < ringCount; ++i) {
                double ang = Math.PI * 2 * i / Math.max(1, ringCount);
                level.addParticle(ringParticle, cx + Math.cos(ang) * 0.8, cy + 0.15 + ring * 0.25,
                        cz + Math.sin(ang) * 0.8, Math.cos(ang) * speed, 0.02, Math.sin(ang) * speed);
            }
        }

        int burstCount = scaled(mc, 160);
        for (int i = 0; i < burstCount; ++i) {
            // Uniform directions over the sphere.
            double up = random.nextDouble() * 2.0 - 1.0;
            double theta = random.nextDouble() * Math.PI * 2.0;
            double flat = Math.sqrt(1.0 - up * up);
            double speed = 0.3 + random.nextDouble() * 0.9;
            ParticleOptions particle = switch (i % 5) {
                case 0 -> ParticleTypes.SOUL_FIRE_FLAME;
                case 1 -> ParticleTypes.END_ROD;
                case 2 -> ParticleTypes.ELECTRIC_SPARK;
                case 3 -> ParticleTypes.REVERSE_PORTAL;
                default -> ARCANE;
            };
            level.addParticle(particle, cx, sy, cz, Math.cos(theta) * flat * speed, up * speed, Math.sin(theta) * flat * speed);
        }

        int soulCount = scaled(mc, 24);
        for (int i = 0; i < soulCount; ++i) {
            double theta = random.nextDouble() * Math.PI * 2;
            // Because rr is uniform, the souls cluster toward the centre of the 4-block disc.
            double rr = random.nextDouble() * 4.0;
            level.addParticle(ParticleTypes.SOUL, cx + Math.cos(theta) * rr, cy + 0.2, cz + Math.sin(theta) * rr, 0.0, 0.08 + random.nextDouble() * 0.06, 0.0);
        }
    }

    // --- Per-frame effects ---

    private static boolean active() {
        Minecraft mc = Minecraft.getInstance();
        // No camera, fog or overlay effects while the altar screen is open.
        if (mc.screen instanceof AltarScreen) return false;
        // This two-tick window means effects stop soon after the altar stops reporting, and they
        // also need a countdown still running.
        return active && mc.level != null && mc.level.getGameTime() - lastTick <= 2
                && (ritualTicks > 0 || afterglow > 0);
    }

    /** 1.0 right next to the altar, falling to 0 at the given world distance. */
    private static float falloff(double blocks) {
        // This uses the distance to the nearest reporting altar. Example: 26 blocks with a range
        // of 52 gives 0.5.
        return Mth.clamp((float) (1.0 - distance / blocks), 0.0f, 1.0f);
    }

    /** 0 at ritual start → 1 the instant it fires. */
    private static float ritualProgress() {
        // Example: with 25 of 100 ticks left this returns 0.75.
        return ritualTicks > 0 ? (BossAltarBlockEntity.RITUAL_TICKS - ritualTicks) / (float) BossAltarBlockEntity.RITUAL_TICKS : 1.0f;
    }

    private static float afterProgress() {
        // Same shape for the afterglow; it returns 1 once the countdown is over.
        return afterglow > 0 ? (BossAltarBlockEntity.AFTERGLOW_TICKS - afterglow) / (float) BossAltarBlockEntity.AFTERGLOW_TICKS : 1.0f;
    }

    private static float shake() {
        if (!active()) return 0.0f;
        float amp;
        if (ritualTicks > 0) {
            float p = ritualProgress();
            amp = 0.2f + 2.0f * p * p; // rises steadily toward the cast
        } else {
            float a = afterProgress();
            // After the cast the amplitude jumps to 6, almost three times the 2.2 ritual peak,
            // then eases quadratically to 0.
            amp = 6.0f * (float) Math.pow(1.0f - a, 2);
        }
        // Example: at p = 0.5 the amplitude is 0.7, and at 13 blocks the falloff of 0.75 makes it
        // 0.525 before the config multiplier.
        return amp * falloff(52.0) * ClientConfig.SHAKE_INTENSITY.get().floatValue();
    }

    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!ClientConfig.SCREEN_SHAKE.get()) return;
        float amp = shake();
        // Tiny amplitudes are skipped so the camera is not nudged for no visible effect.
        if (amp <= 0.005f) return;
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;
        // Adding the partial tick keeps the phase continuous between ticks, so the shake is smooth
        // at any frame rate; the mixed sine frequencies keep it from looking periodic.
        double t = level.getGameTime() + event.getPartialTick();
        float pitch = (float) (Math.sin(t * 2.1) * 0.6 + Math.sin(t * 5.3 + 1.0) * 0.4);
        float yaw = (float) (Math.sin(t * 1.7 + 2.0) * 0.6 + Math.sin(t * 4.1) * 0.4);
        float roll = (float) Math.sin(t * 3.3);
        event.setPitch(event.getPitch() + amp * pitch);
        event.setYaw(event.getYaw() + amp * 0.8f * yaw);
        event.setRoll(event.getRoll() + amp * 0.6f * roll);
    }

    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        if (!ClientConfig.FOG_TINT.get() || !active()) return;
        float w;
        float r;
        float g;
        float b;
        // During the ritual, a purple tint rises to 0.6 weight within 72 blocks. In the afterglow,
        // a near-white tint starts at 0.9 and fades with a power of 1.5 over 96 blocks.
        if (ritualTicks > 0) {
            float p = ritualProgress();
            w = 0.6f * p * falloff(72.0);
            r = 0.30f;
            g = 0.06f;
            b = 0.55f;
        } else {
            float a = afterProgress();
            w = 0.9f * (float) Math.pow(1.0f - a, 1.5) * falloff(96.0);
            r = 0.95f;
            g = 0.90f;
            b = 1.0f;
        }
        if (w <= 0.005f) return;
        // Each lerp blends the existing fog colour toward the tint by weight w.
        event.setRed(Mth.lerp(w, event.getRed(), r));
        event.setGreen(Mth.lerp(w, event.getGreen(), g));
        event.setBlue(Mth.lerp(w, event.getBlue(), b));
    }

    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!ClientConfig.SCREEN_FLASH.get() || !active()) return;
        float vignette = 0.0f;
        float flash = 0.0f;
        if (ritualTicks > 0) {
            float p = ritualProgress();
            vignette = p * falloff(60.0);
            // The flash appears only in the last 8% of the ritual, rising to 0.6. Example: at p =
            // 0.96 it is 0.5 × 0.6 = 0.3 before falloff.
            if (p > 0.92f) flash = ((p - 0.92f) / 0.08f) * 0.6f * falloff(90.0);
        } else {
            float a = afterProgress();
            vignette = (1.0f - a) * 0.5f * falloff(60.0);
            // The afterglow flash is full at the start and gone after 28% of the afterglow. Its
            // distance factor never drops below 0.35, so any player with active effects still sees
            // it.
            flash = Mth.clamp(1.0f - a / 0.28f, 0.0f, 1.0f) * Math.max(0.35f, falloff(90.0));
        }
        GuiGraphics g = event.getGuiGraphics();
        int w = g.guiWidth();
        int h = g.guiHeight();
        if (vignette > 0.01f) {
            int edge = Fx.argb(0.30f, 0.05f, 0.55f, vignette * 0.55f);
            // Bands over the top and bottom thirds shade from the edge colour to transparent
            // toward the middle.
            g.fillGradient(0, 0, w, h / 3, edge, 0x00000000);
            g.fillGradient(0, h * 2 / 3, w, h, 0x00000000, edge);
        }
        if (flash > 0.01f) g.fill(0, 0, w, h, Fx.argb(1.0f, 1.0f, 1.0f, flash));
    }
}
