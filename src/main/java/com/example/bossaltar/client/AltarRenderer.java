/*
 * Draws the altar's ritual and afterglow effects each frame in world space around the block.
 * render reads the altar's ritual countdown, climax-pending flag and afterglow counter, turns them
 * into normalised progress values, and from those derives shared parameters such as circle radius,
 * spin, pulse and crystal rise. It then calls one helper per visual layer, passing those values as
 * arguments; the helpers keep no state between frames. The pose is moved to the block centre
 * first, and every helper draws relative to that point.
 */
package com.example.bossaltar.client;

import com.example.bossaltar.ClientConfig;
import com.example.bossaltar.block.BossAltarBlockEntity;
import com.example.bossaltar.ritual.RitualStyle;
import com.example.bossaltar.ritual.RitualTiming;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class AltarRenderer implements BlockEntityRenderer<BossAltarBlockEntity> {

    /**
     * Builds a path of the form textures/effect/<name>.png under the bossaltar namespace, so each
     * constant below names a single texture file.
     */
    private static ResourceLocation texture(String name) { return ResourceLocation.fromNamespaceAndPath("bossaltar", "textures/effect/" + name + ".png"); }
    private static final ResourceLocation WHITE = texture("white");
    private static final ResourceLocation OUTER = texture("circle_outer");
    private static final ResourceLocation MID   = texture("circle_mid");
    private static final ResourceLocation INNER = texture("circle_inner");
    private static final ResourceLocation RUNES = texture("rune_atlas");
    private static final ResourceLocation SHOCK = texture("shockwave");
    private static final ResourceLocation GLOW  = texture("glow");
    private static final ResourceLocation BEAM  = texture("energy_beam");

    /**
     * Small lift above the block's base so floor layers sit slightly above y = 0 in block space.
     */
    private static final float FLOOR = 0.04f;
    private static final float BEAM_BASE = 0.95f;   // 光柱底部高度
    /**
     * Full beam length in blocks. This far exceeds the block's own bounds, which is why off-screen
     * rendering and a long view distance are requested.
     */
    private static final float BEAM_HEIGHT = 56f;

    public AltarRenderer(BlockEntityRendererProvider.Context ctx) {}

    /**
     * The circle, beam and shockwave reach well outside the altar block, so the renderer asks to
     * be drawn even when the block itself is out of view.
     */
    @Override public boolean shouldRenderOffScreen(BossAltarBlockEntity be) { return true; }
    /**
     * Draw distance of 192 blocks, long enough for a 56-block beam to stay visible from far away.
     */
    public int getViewDistance() { return 192; }

    @Override
    public void render(BossAltarBlockEntity altar, float pt, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Hides every effect while the altar's own screen is open.
        if (Minecraft.getInstance().screen instanceof AltarScreen) return;
        Level level = altar.getLevel();
        if (level == null) return;
        int quality = ClientConfig.EFFECT_QUALITY.get();
        // Game time is reduced modulo 200000 before it becomes a float, so the small fractional
        // partial tick still counts. Every animated value below is driven by this time.
        float time = (level.getGameTime() % 200000L) + pt;
        // A pending climax counts as ritual even after the countdown reaches zero, so the effect
        // holds its final state until the climax starts. Afterglow is used only when no ritual is
        // active, so the two phases never overlap.
        boolean ritual = altar.getRitualTicks() > 0 || altar.isClimaxPending();
        boolean after = !ritual && altar.getAfterglow() > 0;
        if (!ritual && !after) return;

        // Ritual ticks count down, so elapsed counts up from 0. It is clamped to RITUAL_TICKS,
        // which makes elapsed equal RITUAL_TICKS and p equal 1 while the climax is pending.
        float elapsed = ritual ? Mth.clamp((BossAltarBlockEntity.RITUAL_TICKS - altar.getRitualTicks()) + pt, 0f, BossAltarBlockEntity.RITUAL_TICKS) : 0f;
        float p = ritual ? elapsed / BossAltarBlockEntity.RITUAL_TICKS : 0f;
        // Afterglow progress runs from 0 to 1 as the afterglow counter falls. With pt added, the
        // fade moves smoothly between ticks.
        float a = after ? Mth.clamp(((BossAltarBlockEntity.AFTERGLOW_TICKS - altar.getAfterglow()) + pt) / BossAltarBlockEntity.AFTERGLOW_TICKS, 0f, 1f) : 0f;

        pose.pushPose();
        // Moves the origin to the centre of the block's footprint at floor level. All the helper
        // offsets below are measured from this point.
        pose.translate(0.5, 0.0, 0.5);
        // Captured after the translate. Helpers that draw with this matrix therefore work in
        // centred coordinates and never touch the pose stack. renderParts receives the stack
        // itself because it pushes its own transforms.
        Matrix4f m = pose.last().pose();
        float pulse = ritual ? RitualTiming.pulse(elapsed) : 0f;
        // Base spin grows linearly with world time. During the ritual, extra terms accelerate it,
        // for example 0.020×50 + 0.0006×2500 = 2.5 extra radians at elapsed 50. Afterglow adds a
        // fixed 8 radians plus up to 3 more.
        float spin = time * 0.012f + (ritual ? 0.020f * elapsed + 0.0006f * elapsed * elapsed : 0f)
                + (after ? 8f + 3f * a : 0f);

        float r, circA, energy;
        if (ritual) {
            // Smoothstep of p. At p = 0.5 it gives 0.5, so the radius is 3, while the growth eases
            // in at the start and out at the end.
            float s = p * p * (3f - 2f * p);
            r = Mth.lerp(s, 1f, 5f);                                            // 半径平滑扩大到最大
            // For example, at elapsed 95 the factor is 1 − 0.4×0.5 = 0.8, and at elapsed 100 the
            // radius is cut to 60%.
            if (elapsed > 90f) r *= 1.0f - 0.4f * ((elapsed - 90f) / 10f);      // 最后 10 tick 收缩
            r *= 1.0f + 0.03f * pulse;                                          // 节拍内微扩张
            circA = Mth.clamp(elapsed / 10f + 0.35f * pulse, 0f, 1f);           // 前 10 tick 逐渐显现
            // Energy drives the circle's colour blend from its cold colours toward its hot ones.
            energy = Mth.clamp(p + 0.25f * pulse, 0f, 1f);
        } else if (after) {
            // During afterglow the circle expands from radius 3 toward 10. At a = 0.5, easeOut
            // gives 0.875, so r = 3 + 6.125 = 9.125.
            r = 3f + 7f * easeOut(a);
            // Circle opacity falls from 1 to 0 over the afterglow, and the 1.5 power makes it fade
            // faster near the end.
            circA = (float) Math.pow(1f - a, 1.5);
            energy = 1f;
        } else {
            // 待机：无池暗淡；CD 期间圆环被点亮
            boolean noPool = altar.getPool().isEmpty();
            boolean onCd = altar.getSummonCooldownRemaining() > 0;
            r = noPool ? 1.35f : onCd ? 2.25f : 1.8f;
            circA = noPool ? 0.16f : onCd ? 0.58f : 0.30f + 0.06f * Mth.sin(time * 0.1f);
            energy = noPool ? 0f : onCd ? 0.55f : 0f;
        }

        RitualStyle style = altar.getRitualStyle();
        renderCircle(m, buffers, r, circA, energy, spin, time, style);
        // Rise lifts the crystal and the altar parts. During the ritual the pulse can push it past
        // 1 (capped at 1.2); during afterglow it sinks back from 1 to 0.
        float rise = ritual ? Mth.clamp(p + 0.30f * pulse, 0f, 1.2f) : after ? (1f - a) : 0f;
        renderCrystal(m, buffers, time, rise, ritual || after, style);
        renderParts(pose, buffers, time, spin, rise, pulse, ritual || after, p);
        // During afterglow the rings get p = 1, so they stay fully converged, and fade = 1 − a
        // fades them out.
        if (ritual || after) renderEnergyRings(m, buffers, time, ritual ? p : 1f, after ? (1f - a) : 1f, quality);

        // Beam and orbit layers wait until 4% of the ritual has passed, so the first moment shows
        // only the circle and crystal.
        if (ritual && p > 0.04f) {
            // The beam reaches full height at elapsed 28. At elapsed 14, easeOut(0.5) = 0.875
            // gives a height of 49.
            float height = BEAM_HEIGHT * easeOut(Mth.clamp(elapsed / 28f, 0f, 1f));
            // Widens the beam over the final stretch. At elapsed 100 the core is 1.9 times its
            // normal width.
            float collapse = elapsed > 90f ? 1f + 0.9f * ((elapsed - 90f) / 10f) : 1f;   // 最后阶段光柱变粗
            float core = (0.24f + 0.26f * p) * collapse * (1f + 0.25f * pulse);
            // Intensity fades in over the first 6 ticks of elapsed time. It is then weighted from
            // 55% to 100% by progress and boosted by the pulse, and finally clamped to 1.
            float bi = Mth.clamp(Mth.clamp(elapsed / 6f, 0f, 1f) * (0.55f + 0.45f * p) + 0.3f * pulse, 0f, 1f);
            renderBeam(m, buffers, height, core, bi, time, quality, p);
            // The helix is capped at 34 blocks, so it never climbs the full beam.
            renderHelix(m, buffers, Math.min(height, 34f), time, p, quality);
            renderRunes(m, buffers, r, spin, time, p);
            renderOrbitals(m, buffers, time, p, pulse, quality);
            renderSpireLinks(m, buffers, time, p, pulse, quality);
            renderPillars(m, buffers, r, spin, p, quality);
            // Arcs begin at elapsed 56. Their reach is never under 3 blocks, even while the circle
            // is still small or shrinking.
            if (elapsed >= 56f) renderArcs(m, buffers, Math.max(r, 3f), elapsed, time, quality);
        } else if (after) {
            float op = (float) Math.pow(1f - a, 2.0);               // 白光渐散
            // The afterglow beam keeps full height but widens from 0.52 to 3.12 as a goes to 1,
            // while its opacity (1 − a)² falls toward zero.
            renderBeam(m, buffers, BEAM_HEIGHT, 0.52f * (1f + 5f * a), op, time, quality, 1f);
            renderClimax(m, buffers, a, quality);
        }
        // Restores the pose pushed before the centre translate, so the caller's stack is left
        // unchanged.
        pose.popPose();
    }

    /** 祭坛部件：饰环、十字爪与悬浮陨片绕祭坛轴心旋转，仪式末段陨片向中心收拢 */
    private void renderParts(PoseStack pose, MultiBufferSource buffers, float time, float spin,
                             float rise, float pulse, boolean ritual, float p) {
        // Same height formula as the crystal, so the rings and shards stay centred on it; change
        // both together.
        float y0 = 1.55f + (ritual ? 0.85f * rise : 0f) + 0.08f * Mth.sin(time * 0.08f);
        float scale = 1.0f + 0.25f * rise + 0.12f * pulse;   // 上升时整体略放大,随水晶共振
        // 两只圆环：各自独立自转 + 倾斜动画，观感更立体
        float open = Mth.clamp(rise, 0f, 1f);   // 开启姿态量(0=合拢，1=完全展开)
        // Each part is drawn inside its own push and pop, so one part's rotation and scale never
        // carry over to the next.
        pose.pushPose();
        pose.translate(0, y0, 0);
        pose.mulPose(Axis.YP.rotation(spin * 1.6f));
        pose.mulPose(Axis.XP.rotationDegrees(5f * Mth.sin(time * 0.05f) + 10f * open));
        pose.scale(scale, scale, scale);
        // Applied after rotation and scale, so the model's point half a block in on X and Z lands
        // on the pivot and turns about it.
        pose.translate(-0.5f, 0f, -0.5f);
        AltarParts.draw(pose, buffers, AltarParts.RING_OUTER);
        pose.popPose();
        pose.pushPose();
        pose.translate(0, y0, 0);
        // The inner ring turns the opposite way, 1.5 times faster than the outer ring. Its base
        // tilt is also steeper, so the two rings never line up.
        pose.mulPose(Axis.YP.rotation(-spin * 2.4f));
        pose.mulPose(Axis.XP.rotationDegrees(28f + 12f * Mth.sin(time * 0.04f) + 20f * open));
        pose.scale(scale, scale, scale);
        pose.translate(-0.5f, 0f, -0.5f);
        AltarParts.draw(pose, buffers, AltarParts.RING_INNER);
        pose.popPose();

        // 正十字四只柱爪：位置固定，仅姿态表达开启/关闭
        float prongTilt = -14f + 52f * open + 8f * pulse;
        float prongRadius = 0.1875f;
        for (int i = 0; i < 4; i++) {
            pose.pushPose();
            // Prongs pivot at a fixed height of 0.5625 blocks, not at the floating y0, so they
            // stay attached to the base.
            pose.translate(0f, 1.5f * 0.375f, 0f);
            pose.mulPose(Axis.YP.rotationDegrees(i * 90f));
            // The prong moves out to its radius before tilting, so the tilt axis lies at that
            // radius instead of at the altar centre.
            pose.translate(0f, 0f, prongRadius);
            pose.mulPose(Axis.XP.rotationDegrees(prongTilt));
            // Undoes the radial shift and the model's half-block offset together. With zero tilt,
            // the prong is drawn exactly where its model places it.
            pose.translate(-0.5f, 0f, -0.5f - prongRadius);
            AltarParts.draw(pose, buffers, AltarParts.PRONG);
            pose.popPose();
        }

        // 悬浮陨片：环绕轨道运动，p 超过 0.8 后向中心收拢
        float converge = Mth.clamp((p - 0.80f) / 0.20f, 0f, 1f);
        // Convergence is squared, so the pull-in starts gently. At p = 0.9, converge = 0.5 and the
        // orbit shrinks to 1 − 0.85×0.25 = 78.75% of its size.
        float orbR = (0.95f + 0.80f * open) * (1f - 0.85f * converge * converge);
        float shardScale = 0.80f + 0.40f * open;
        for (int i = 0; i < 4; i++) {
            // The four shards are spaced 90° apart and orbit against the main spin.
            float a = -spin * 1.2f + i * (float) (Math.PI * 0.5f);
            // Even-numbered shards float above the ring height and odd ones below it. A per-shard
            // phase offset keeps their bobbing out of step.
            float yOff = (i % 2 == 0 ? 0.35f : -0.25f) + 0.12f * Mth.sin(time * 0.1f + i * 1.7f);
            pose.pushPose();
            pose.translate(Mth.cos(a) * orbR, y0 + yOff, Mth.sin(a) * orbR);
            pose.mulPose(Axis.YP.rotation(time * 0.1f + i));
            pose.scale(shardScale, shardScale, shardScale);
            pose.translate(-0.5f, 0f, -0.5f);
            AltarParts.draw(pose, buffers, AltarParts.SHARD);
            pose.popPose();
        }
    }

    /** 魔法阵：按风格配色覆盖金/青/赤梯度环色，并在召唤期点亮 */
    private void renderCircle(Matrix4f m, MultiBufferSource buffers, float r, float a, float energy, float spin, float time, RitualStyle style) {
        // Skips the whole circle when it is almost invisible.
        if (a <= 0.01f) return;
        int cold, hot, gold0, gold1, cyan0, cyan1;
        // Each style sets six colours; the default branch covers ARCANE, RANDOM and any other
        // value. Each colour pair is blended by energy below.
        switch (style) {
            case INFERNO -> { cold = Fx.argb(0.70f, 0.08f, 0.015f, 1f); hot = Fx.argb(1f, 0.58f, 0.08f, 1f);
                gold0 = Fx.argb(1f, 0.25f, 0.03f, 1f); gold1 = Fx.argb(1f, 0.95f, 0.20f, 1f);
                cyan0 = Fx.argb(1f, 0.12f, 0.02f, 1f); cyan1 = Fx.argb(1f, 0.65f, 0.12f, 1f); }
            case VOID -> { cold = Fx.argb(0.18f, 0.02f, 0.45f, 1f); hot = Fx.argb(0.65f, 0.22f, 1f, 1f);
                gold0 = Fx.argb(0.32f, 0.08f, 0.65f, 1f); gold1 = Fx.argb(0.80f, 0.50f, 1f, 1f);
                cyan0 = Fx.argb(0.18f, 0.05f, 0.60f, 1f); cyan1 = Fx.argb(0.45f, 0.25f, 1f, 1f); }
            case SOUL -> { cold = Fx.argb(0.08f, 0.35f, 0.32f, 1f); hot = Fx.argb(0.75f, 1f, 0.82f, 1f);
                gold0 = Fx.argb(0.25f, 0.78f, 0.56f, 1f); gold1 = Fx.argb(0.90f, 1f, 0.68f, 1f);
                cyan0 = Fx.argb(0.12f, 0.50f, 0.45f, 1f); cyan1 = Fx.argb(0.55f, 1f, 0.85f, 1f); }
            case STORM -> { cold = Fx.argb(0.05f, 0.28f, 0.72f, 1f); hot = Fx.argb(0.40f, 0.85f, 1f, 1f);
                gold0 = Fx.argb(0.10f, 0.45f, 0.92f, 1f); gold1 = Fx.argb(0.75f, 0.90f, 1f, 1f);
                cyan0 = Fx.argb(0.05f, 0.30f, 0.85f, 1f); cyan1 = Fx.argb(0.35f, 0.85f, 1f, 1f); }
            default -> { cold = Fx.argb(0.55f, 0.30f, 1f, 1f); hot = Fx.argb(0.85f, 0.95f, 1f, 1f);
                gold0 = Fx.argb(1f, 0.62f, 0.95f, 1f); gold1 = Fx.argb(1f, 0.90f, 0.55f, 1f);
                cyan0 = Fx.argb(0.35f, 0.55f, 1f, 1f); cyan1 = Fx.argb(0.55f, 1f, 1f, 1f); }
        }
        // The base colour only goes 80% of the way to hot even at full energy, while the gold and
        // cyan pairs blend all the way.
        int c = Fx.lerpColor(cold, hot, energy * 0.8f);
        int gold = Fx.lerpColor(gold0, gold1, energy);
        int cyan = Fx.lerpColor(cyan0, cyan1, energy);
        VertexConsumer gl = buffers.getBuffer(RenderType.eyes(GLOW));
        // Each stacked layer is raised 0.002 above the one before, so coplanar layers do not
        // z-fight.
        Fx.flatSquare(gl, m, 0, FLOOR, 0, r * 1.15f, 0, Fx.withAlpha(c, a * (0.25f + 0.35f * energy)));
        VertexConsumer outer = buffers.getBuffer(RenderType.eyes(OUTER));
        Fx.flatSquare(outer, m, 0, FLOOR + 0.002f, 0, r, spin, Fx.withAlpha(c, a));
        float breathe = 0.6f + 0.4f * Mth.sin(time * 0.3f);
        // A slightly larger copy of the outer ring pulses between 20% and 100% of a quarter of the
        // circle's opacity.
        Fx.flatSquare(outer, m, 0, FLOOR + 0.004f, 0, r * 1.03f, spin, Fx.withAlpha(c, a * 0.25f * breathe));
        VertexConsumer mid = buffers.getBuffer(RenderType.eyes(MID));
        Fx.flatSquare(mid, m, 0, FLOOR + 0.006f, 0, r * 0.95f, -spin * 1.45f, Fx.withAlpha(cyan, a));
        VertexConsumer inner = buffers.getBuffer(RenderType.eyes(INNER));
        // The inner ring turns at 0.65 times the spin; renderPillars uses the same factor so its
        // pillars move with this ring.
        Fx.flatSquare(inner, m, 0, FLOOR + 0.008f, 0, r * 0.95f, spin * 0.65f, Fx.withAlpha(gold, a));
        // Second gold pass whose opacity scales with energy, so the inner ring only brightens once
        // energy builds.
        Fx.flatSquare(inner, m, 0, FLOOR + 0.010f, 0, r * 0.95f, spin * 0.65f, Fx.withAlpha(gold, a * 0.3f * energy));
    }

    /** 透明宝石不能只靠高亮透明纹理；用环绕几何保证静止时也立体可见 */
    private void renderCrystal(Matrix4f m, MultiBufferSource buffers, float time, float power, boolean active, RitualStyle style) {
        // Matches the height formula in renderParts, so the crystal floats in the same spot as the
        // rings and shards.
        float y0 = 1.55f + (active ? 0.85f * power : 0f) + 0.08f * Mth.sin(time * 0.08f);
        float radius = 0.150f + 0.140f * power;
        float height = 0.270f + 0.300f * power;
        // The spin rate rises with power, from 0.04 up to 0.32 radians per tick.
        float spin = time * (0.04f + 0.28f * power);
        float alpha = 0.55f + 0.45f * power;
        int core = switch (style) {
            case INFERNO -> Fx.argb(1f, 0.25f, 0.04f, alpha);
            case VOID    -> Fx.argb(0.55f, 0.20f, 1f, alpha);
            case SOUL    -> Fx.argb(0.35f, 0.90f, 0.65f, alpha);
            case STORM   -> Fx.argb(0.25f, 0.60f, 1f, alpha);
            default      -> Fx.argb(0.62f, 0.35f, 1f, alpha);
        };

        VertexConsumer englobe = buffers.getBuffer(RenderType.eyes(WHITE));
        // Larger, faint outer shell around the crystal. ARCANE and RANDOM use fixed violet tones
        // here instead of the style core colour.
        Fx.crystal(englobe, m, 0, y0, 0, radius * 1.45f, height * 1.35f, spin,
                style == RitualStyle.ARCANE || style == RitualStyle.RANDOM ? Fx.argb(0.60f, 0.35f, 1f, alpha * 0.18f) : Fx.withAlpha(core, 0.18f),
                style == RitualStyle.ARCANE || style == RitualStyle.RANDOM ? Fx.argb(0.50f, 0.30f, 1f, alpha * 0.10f) : Fx.withAlpha(core, 0.10f));
        // Inner crystal with a near-white primary colour and a 75%-alpha tint of the core colour.
        Fx.crystal(englobe, m, 0, y0, 0, radius, height, spin, Fx.argb(1f, 0.95f, 1f, alpha), Fx.withAlpha(core, 0.75f));

        VertexConsumer glow = buffers.getBuffer(RenderType.eyes(GLOW));
        // The halo flickers between 85% and 100% of its power-scaled opacity.
        int halo = Fx.withAlpha(core, (0.35f + 0.45f * power) * (0.85f + 0.15f * Mth.sin(time * 0.35f)));
        if (style == RitualStyle.ARCANE || style == RitualStyle.RANDOM) {
            halo = Fx.argb(0.70f, 0.50f, 1f, (0.35f + 0.45f * power) * (0.85f + 0.15f * Mth.sin(time * 0.35f)));
        }
        float glowSize = 0.60f + 0.90f * power;
        // Two crossed vertical quads at 0° and 90°, so the glow shows from any horizontal viewing
        // angle.
        Fx.verticalQuad(glow, m, 0, y0, 0, 0f, glowSize, glowSize, 0f, 0f, 1f, 1f, halo);
        Fx.verticalQuad(glow, m, 0, y0, 0, (float) Math.PI * 0.5f, glowSize, glowSize, 0f, 0f, 1f, 1f, halo);
    }

    /** 能量光柱：外层半透明辉光、中层流动纹理、内芯白热 */
    private void renderBeam(Matrix4f m, MultiBufferSource buffers, float height, float core, float intensity, float t, int quality, float p) {
        // Nothing is drawn when the beam is nearly invisible or has barely started growing.
        if (intensity <= 0.01f || height <= 0.1f) return;
        // Side count grows with quality: 8 at quality 0, 12 at quality 1.
        int sides = 8 + quality * 4;    // 边数随画质提升
        // Two sine waves at different rates keep the width between 0.85 and 1.15 without an
        // obvious repeat.
        float pulse = 1f + 0.10f * Mth.sin(t * 0.9f) + 0.05f * Mth.sin(t * 2.3f);   // 双频扰动更像能量波动
        float c = core * pulse;
        float y0 = BEAM_BASE, y1 = BEAM_BASE + height;
        var type = RenderType.eyes(WHITE);
        // 外层两层半透明辉光
        VertexConsumer ow = buffers.getBuffer(type);
        // Widest and faintest layer first; each layer after it is narrower and brighter. The top
        // alpha is zero, so the outer glow fades out upward.
        Fx.cylinder(ow, m, y0, y1, c * 3.6f, c * 2.2f, sides, 0f, 0f, 0f,
                Fx.argb(0.50f, 0.22f, 1f, 0.10f * intensity), Fx.argb(0.55f, 0.35f, 1f, 0f));
        Fx.cylinder(ow, m, y0, y1, c * 2.0f, c * 1.3f, sides, 0.3f, 0f, 0f,
                Fx.argb(0.66f, 0.40f, 1f, 0.22f * intensity), Fx.argb(0.70f, 0.55f, 1f, 0.02f * intensity));

        // 能量流：两层纹理以不同速度滚动
        VertexConsumer str = buffers.getBuffer(RenderType.eyes(BEAM));
        // The two textured layers scroll at different speeds and in opposite directions around the
        // beam, so the flow never looks like a single sliding texture.
        Fx.cylinder(str, m, y0, y1, c * 1.45f, c * 1.15f, sides, t * 0.05f, -t * 0.03f, 0.11f,
                Fx.argb(0.78f, 0.62f, 1f, 0.75f * intensity), Fx.argb(0.80f, 0.75f, 1f, 0.18f * intensity));
        Fx.cylinder(str, m, y0, y1, c * 1.12f, c * 0.95f, sides, -t * 0.07f, -t * 0.045f, 0.15f,
                Fx.argb(0.55f, 0.95f, 1f, 0.65f * intensity), Fx.argb(0.65f, 1f, 1f, 0.15f * intensity));

        // 白热内芯：随进度闪烁
        float bulge = 1f + 0.20f * Mth.sin(t * 3.3f) * p;   // p→1 脉动更猛
        VertexConsumer coreLayer = buffers.getBuffer(type);
        Fx.cylinder(coreLayer, m, y0, y1, c * 0.55f * bulge, c * 0.40f, sides, t * 0.20f, 0f, 0f,
                Fx.argb(1f, 1f, 1f, 0.95f * intensity), Fx.argb(0.90f, 0.95f, 1f, 0.55f * intensity));

        // 光柱底部光斑
        VertexConsumer gl = buffers.getBuffer(RenderType.eyes(GLOW));
        // Floor glow under the beam. Its size tracks both the width pulse and the core width
        // passed in.
        Fx.flatSquare(gl, m, 0, FLOOR + 0.89f, 0, 2.6f * pulse + core * 2.0f, 0, Fx.argb(0.70f, 0.45f, 1f, 0.75f * intensity));
        Fx.flatSquare(gl, m, 0, 0.96f, 0, 1.2f * pulse, t * 0.1f, Fx.argb(1f, 0.95f, 1f, 0.90f * intensity));
    }

    /** 相位螺旋：三条发光能量流缠绕上升，相位错开 120° */
    private void renderHelix(Matrix4f m, MultiBufferSource buffers, float height, float t, float p, int quality) {
        // Sample count per strand: 24 at quality 0, 48 at quality 1; each strand has one segment
        // fewer than its point count.
        int segs = 24 + 24 * quality;
        VertexConsumer line = buffers.getBuffer(RenderType.eyes(WHITE));
        int base = Fx.argb(0.30f, 0.95f, 1f, 1f), top = Fx.argb(1f, 0.35f, 0.95f, 1f);
        for (int k = 0; k < 3; k++) {
            float phase = k * (Mth.TWO_PI / 3f);
            // The middle strand twists the other way, so the three strands cross each other
            // instead of turning in lockstep.
            float dir = (k % 2 == 0) ? 1f : -1f;
            float px = 0, py = 0, pz = 0;
            int prevC = 0;
            for (int i = 0; i <= segs; i++) {
                float f = (float) i / segs;
                float y = BEAM_BASE + f * height;
                float a = phase + y * 0.55f * dir - t * 0.110f * dir;
                // The strand radius wobbles with height and time, and widens toward the top as
                // progress rises.
                float strand = 1.15f + 0.28f * Mth.sin(y * 0.45f - t * 0.20f + k) + 0.50f * f * p;
                float x = Mth.cos(a) * strand, z = Mth.sin(a) * strand;
                // Fades in over the bottom 1/14 of the height and tapers to zero at the top, so
                // the strands have no hard ends.
                float e = (float) Math.pow(1f - f, 1.1f) * Mth.clamp(f * 14f, 0f, 1f);    // 底部渐现/顶部渐隐
                int c = Fx.withAlpha(Fx.lerpColor(base, top, f), 0.85f * p * e);
                // The first point only seeds the previous position and colour; segments start from
                // the second point.
                if (i > 0) Fx.ribbonSegment(line, m, px, py, pz, x, y, z, 0.26f, prevC, c);
                px = x; py = y; pz = z; prevC = c;
            }
        }
    }

    /** 轨道符文：发光符文牌沿轨道环绕，随进度渐显 */
    private void renderRunes(Matrix4f m, MultiBufferSource buffers, float r, float spin, float t, float p) {
        VertexConsumer gl = buffers.getBuffer(RenderType.eyes(RUNES));
        int n = 8;
        // The orbit follows the circle at two-thirds of its radius, but never closes in tighter
        // than 1.4 blocks.
        float orbit = Math.max(1.4f, r * 0.66f);
        // The runes are fully visible once a third of the ritual has passed.
        float alpha = Mth.clamp(p * 3f, 0f, 1f);
        for (int i = 0; i < n; i++) {
            float ang = spin * 0.8f + i * Mth.TWO_PI / n;
            float y = 1.9f + 0.35f * Mth.sin(t * 0.12f + i * 1.7f) + 1.0f * p;
            float px = Mth.cos(ang) * orbit, pz = Mth.sin(ang) * orbit;
            // Picks a cell of a 4×4 atlas. Because 5 and 16 share no factor, the eight runes get
            // eight different cells; for example, rune 0 takes cell 3 (u 0.75, v 0) and rune 1
            // takes cell 8 (u 0, v 0.5).
            int frame = (i * 5 + 3) % 16;
            float u0 = (frame % 4) / 4f, v0 = (frame / 4) / 4f;
            int c = Fx.argb(0.85f, 0.55f, 1f, alpha * (0.75f + 0.25f * Mth.sin(t * 0.4f + i)));
            Fx.verticalQuad(gl, m, px, y, pz, ang, 0.36f, 0.36f, u0, v0, u0 + 0.25f, v0 + 0.25f, c);
        }
    }

    /** 轨道悬浮晶体：绕祭坛轴环绕并自转，末段向中心收拢 */
    private void renderOrbitals(Matrix4f m, MultiBufferSource buffers, float t, float p, float pulse, int quality) {
        int count = 4 + quality * 2;
        // Orbitals begin pulling inward at 78% progress. Squared convergence shrinks their orbit
        // from 3.8 to 0.72 blocks by the end.
        float converge = Mth.clamp((p - 0.78f) / 0.22f, 0f, 1f);
        float radius = Mth.lerp(converge * converge, 3.80f, 0.72f);
        float spin = t * (0.035f + 0.110f * p + 0.080f * p * p);
        VertexConsumer full = buffers.getBuffer(RenderType.eyes(WHITE));
        for (int i = 0; i < count; i++) {
            float angle = spin + i * Mth.TWO_PI / count;
            float wave = Mth.sin(t * 0.12f + i * 1.7f);
            float cx = Mth.cos(angle) * radius, cz = Mth.sin(angle) * radius;
            // Orbitals sit on three height tiers 1.05 apart by index, bob individually, and sink
            // by 1.2 blocks as they converge.
            float cy = 2.1f + (i % 3) * 1.05f + wave * 0.35f - 1.2f * converge;
            float w = 0.10f + 0.045f * (0.5f + 0.5f * pulse), h = w * 2.4f;
            int c = (i % 2 == 0)
                    ? Fx.argb(0.65f, 0.25f, 1f, 0.90f * (0.65f + 0.35f * pulse))
                    : Fx.argb(0.25f, 0.90f, 1f, 0.90f * (0.65f + 0.35f * pulse));
            // JOML's translate changes the matrix it is called on, so the shared matrix is copied
            // first; otherwise each orbital's offset would pile onto the next.
            Matrix4f local = new Matrix4f(m).translate(cx, 0f, cz);
            Fx.crystal(full, local, 0f, cy, 0f, w, h, -angle * 1.8f + t * 0.05f, c, Fx.withAlpha(c, 0.60f));
            Fx.verticalQuad(full, local, 0f, cy, 0f, angle, w * 3f, w * 5f, 0f, 0f, 1f, 1f, Fx.withAlpha(c, 0.45f));
        }
    }

    /** 轨道能量环：两道倾斜能量环环绕核心，后期加速并向心收拢 */
    private void renderEnergyRings(Matrix4f m, MultiBufferSource buffers, float t, float p, float fade, int quality) {
        int segs = 20 + quality * 12;
        // The rings shrink linearly from radius 1.15 to 0.55 over the last 18% of progress.
        float converge = Mth.clamp((p - 0.82f) / 0.18f, 0f, 1f);
        float radius = Mth.lerp(converge, 1.15f, 0.55f);
        float spin = t * (0.035f + 0.160f * p + 0.120f * p * p);
        // The rings fade in by one-third progress, and the fade argument then scales them down
        // during afterglow.
        float visible = fade * Mth.clamp(p * 3f, 0f, 1f);
        VertexConsumer full = buffers.getBuffer(RenderType.eyes(WHITE));
        for (int ring = 0; ring < 2; ring++) {
            // The second ring turns backward at 72% speed and starts 90° out of phase with the
            // first.
            float phase = spin * (ring == 0 ? 1f : -0.72f) + ring * (float) Math.PI * 0.5f;
            float tilt = ring == 0 ? 0.38f : -0.62f;
            float flatten = ring == 0 ? 1f : 0.72f;
            float px = 0f, py = 0f, pz = 0f; int previous = 0;
            for (int i = 0; i <= segs; i++) {
                // The loop runs through segs inclusive, so the last point repeats the first and
                // each ring closes.
                float angle = Mth.TWO_PI * i / segs + phase;
                float x = Mth.cos(angle) * radius;
                float z = Mth.sin(angle) * radius * flatten;
                float y = 2.55f + Mth.sin(angle) * radius * tilt;
                int c = ring == 0 ? Fx.argb(0.42f, 0.92f, 1f, visible * 0.90f)
                                  : Fx.argb(0.88f, 0.42f, 1f, visible * 0.75f);
                if (i > 0) {
                    // Each segment is drawn twice: a thin bright core and a wider pass at 24%
                    // alpha that acts as its glow.
                    Fx.bolt(full, m, px, py, pz, x, y, z, 0.025f, previous, c);
                    Fx.bolt(full, m, px, py, pz, x, y, z, 0.075f, Fx.withAlpha(previous, 0.24f), Fx.withAlpha(c, 0.24f));
                }
                px = x; py = y; pz = z; previous = c;
            }
        }
    }

    /** 四柱充能连接：能量弧从中心核心伸向四角高柱，末段渐弱 */
    private void renderSpireLinks(Matrix4f m, MultiBufferSource buffers, float t, float p, float pulse, int quality) {
        // The links appear after 12% progress and reach full strength at 50%.
        float charge = Mth.clamp((p - 0.12f) / 0.38f, 0f, 1f);
        if (charge <= 0.01f) return;
        // From 86% progress the links dim to 30% strength at the end.
        float collapse = Mth.clamp((p - 0.86f) / 0.14f, 0f, 1f);
        float coreY = 2.10f + p * 1.30f;
        int segs = 5 + quality * 2;
        VertexConsumer arc = buffers.getBuffer(RenderType.eyes(WHITE));
        for (int spire = 0; spire < 4; spire++) {
            // The four targets sit at ±7.35 on X and Z, the corners of a 14.7-block square, taken
            // in the order (−,−), (+,−), (−,+), (+,+).
            float sx = (spire % 2 == 0 ? -0.5f : 0.5f) * 14.70f;
            float sz = (spire < 2 ? -0.5f : 0.5f) * 14.70f;
            float phase = t * 0.160f + spire * (Mth.PI * 0.5f);
            float wander = 0.12f * Mth.sin(phase * 3f);
            float px = 0f, py = coreY, pz = 0f;
            for (int i = 1; i <= segs; i++) {
                float f = i / (float) segs;
                // Sets how far along its path each arc has grown. Later spires lag by 0.09, so
                // spire 0 is reached at about p = 0.74 and spire 3 at about p = 0.94. The floor of
                // 0.08 keeps a short stub visible.
                float gather = Mth.clamp(p * 1.35f - spire * 0.09f, 0.08f, 1f);
                float t2 = f * gather;
                float x = Mth.lerp(t2, 0f, sx) + Mth.sin(phase + f * 9f) * wander;
                // Each arc drops from the core height to 0.98 at the spire while wobbling
                // vertically.
                float y = Mth.lerp(t2, coreY, 0.98f) + Mth.sin(phase + f * 12f) * 0.22f;
                float z = Mth.lerp(t2, 0f, sz) + Mth.cos(phase + f * 9f) * wander;
                // Alpha tapers by up to 25% toward the spire end of each arc.
                float a = charge * (1f - collapse * 0.70f) * (0.45f + 0.45f * pulse) * (1f - f * 0.25f);
                int core = Fx.argb(0.40f, 0.82f, 1f, a);
                Fx.bolt(arc, m, px, py, pz, x, y, z, 0.035f, Fx.argb(0.72f, 0.40f, 1f, a), core);
                Fx.bolt(arc, m, px, py, pz, x, y, z, 0.12f, Fx.argb(0.55f, 0.25f, 1f, a * 0.22f), Fx.argb(0.40f, 0.80f, 1f, a * 0.20f));
                px = x; py = y; pz = z;
            }
        }
    }

    /** 五根光锥：两层锥形筒体叠加，随内环旋转 */
    private void renderPillars(Matrix4f m, MultiBufferSource buffers, float r, float spin, float p, int quality) {
        VertexConsumer j = buffers.getBuffer(RenderType.eyes(WHITE));
        // The ring radius is a fixed share of the inner circle's drawn size, and the spin matches
        // the inner ring's factor. Pillar height grows from 0.6 to 4.0 with progress.
        float rd = r * 0.95f * 0.492f, inSpin = spin * 0.65f, h = 0.6f + 3.4f * p;
        int sides = 4 + quality * 2;
        for (int i = 0; i < 5; i++) {
            // Five pillars 72° apart; the first starts at −90°, and all of them turn with the
            // inner ring.
            float a = -Mth.HALF_PI + i * Mth.TWO_PI / 5f + inSpin;
            float pillarX = Mth.cos(a) * rd, pillarZ = Mth.sin(a) * rd;
            Matrix4f local = new Matrix4f(m).translate(pillarX, 0f, pillarZ);
            // Both cones taper upward and their top colour has zero alpha, so each pillar fades
            // out at its tip.
            Fx.cylinder(j, local, 0.04f, 0.04f + h, 0.160f, 0.030f, sides, 0f, 0f, 0f,
                    Fx.argb(1f, 0.85f, 0.45f, 0.65f * p), Fx.argb(1f, 0.95f, 0.70f, 0f));
            Fx.cylinder(j, local, 0.04f, 0.04f + h * 0.8f, 0.060f, 0.020f, sides, 0f, 0f, 0f,
                    Fx.argb(1f, 1f, 0.95f, 0.95f * p), Fx.argb(1f, 1f, 0.90f, 0f));
        }
    }

    /** 随机能量弧：以时间为种子，每 2 tick 换一次形状 */
    private void renderArcs(Matrix4f m, MultiBufferSource buffers, float r, float elapsed, float t, int quality) {
        VertexConsumer seg = buffers.getBuffer(RenderType.eyes(WHITE));
        int n = 2 + quality * 2;
        // Integer seed that changes every 2 ticks of time. Within that window every frame rebuilds
        // the same bolts, so the shapes stay steady instead of flickering each frame.
        long bolt = (long) (t / 2f);
        // Fades in over the 10 ticks after elapsed 56, then flickers fast between 30% and 100% of
        // that level.
        float alpha = Mth.clamp((elapsed - 56f) / 10f, 0f, 1f) * (0.65f + 0.35f * Mth.sin(t * 7f));
        // The arcs start from the crystal's base rise height, 1.55 plus 0.85 × progress, without
        // its pulse or bob.
        float origin = 1.55f + 0.85f * Mth.clamp(elapsed / BossAltarBlockEntity.RITUAL_TICKS, 0f, 1f);
        for (int i = 0; i < n; i++) {
            // Large primes mix the window seed with the arc index, so each arc in a window gets
            // its own sequence.
            var rng = new Random(bolt * 7919L + i * 104729L);
            float a = rng.nextFloat() * Mth.TWO_PI;
            // Each bolt lands at a random angle, between 50% and 95% of the given radius from the
            // centre.
            float d = r * (0.5f + 0.45f * rng.nextFloat());
            float tx = Mth.cos(a) * d, tz = Mth.sin(a) * d, ty = 0.12f;
            float px = 0, py = origin, pz = 0;
            int steps = 7;
            for (int s = 1; s <= steps; s++) {
                float t2 = (float) s / steps;
                boolean end = s == steps;    // 末端不抖动，落点固定
                // Only the interior points are jittered; the random values are still drawn in a
                // fixed order, so the same seed always makes the same shape.
                float nx = Mth.lerp(t2, 0, tx) + (end ? 0f : (rng.nextFloat() - 0.5f) * 0.9f);
                float ny = Mth.lerp(t2, origin, ty) + (end ? 0f : (rng.nextFloat() - 0.5f) * 0.7f);
                float nz = Mth.lerp(t2, 0, tz) + (end ? 0f : (rng.nextFloat() - 0.5f) * 0.9f);
                Fx.bolt(seg, m, px, py, pz, nx, ny, nz, 0.040f, Fx.argb(0.85f, 0.95f, 1f, alpha), Fx.argb(0.55f, 0.80f, 1f, alpha * 0.7f));
                Fx.bolt(seg, m, px, py, pz, nx, ny, nz, 0.11f, Fx.argb(0.50f, 0.35f, 1f, alpha * 0.25f), Fx.argb(0.40f, 0.30f, 1f, alpha * 0.15f));
                px = nx; py = ny; pz = nz;
            }
        }
    }

    /** Boss 出场爆发：光球扩散、地面冲击波与放射光束 */
    private void renderClimax(Matrix4f m, MultiBufferSource buffers, float a, int quality) {
        // The shapes expand with easeOut(a), while brightness falls as (1 − a)^1.6.
        float eased = easeOut(a), f = (float) Math.pow(1f - a, 1.6f);
        VertexConsumer w = buffers.getBuffer(RenderType.eyes(WHITE));
        // The outer sphere grows from 0.8 to 12.8 blocks.
        float dr = 0.8f + 12f * eased;
        int rings = 6 + quality * 3, segs = 10 + quality * 6;
        Fx.sphere(w, m, 0, 1.0f, 0, dr, rings, segs, Fx.argb(0.75f, 0.55f, 1f, 0.55f * f), Fx.argb(1f, 0.90f, 1f, 0.75f * f), Fx.argb(0.55f, 0.30f, 1f, 0.35f * f));
        // The inner white sphere is 55% of the outer size and uses f² alpha, so it vanishes before
        // the outer one.
        Fx.sphere(w, m, 0, 1.0f, 0, dr * 0.55f, rings, segs, Fx.argb(1f, 1f, 1f, 0.80f * f * f), Fx.argb(1f, 1f, 1f, 0.90f * f * f), Fx.argb(1f, 0.90f, 1f, 0.60f * f * f));
        VertexConsumer sw = buffers.getBuffer(RenderType.eyes(SHOCK));
        // The first shockwave grows from 1 to 21 blocks across the floor.
        Fx.flatSquare(sw, m, 0, FLOOR + 0.05f, 0, 1f + 20f * eased, 0, Fx.argb(0.90f, 0.95f, 1f, f));
        // 延迟出现的第二道冲击波
        float a2 = Mth.clamp((a - 0.12f) / 0.88f, 0f, 1f);
        if (a2 > 0f) Fx.flatSquare(sw, m, 0, FLOOR + 0.07f, 0, 1f + 13f * easeOut(a2), 0, Fx.argb(0.65f, 0.35f, 1f, (float) Math.pow(1f - a2, 1.4f) * 0.8f));
        VertexConsumer gl = buffers.getBuffer(RenderType.eyes(GLOW));
        int rays = 10 + quality * 4;
        for (int i = 0; i < rays; i++) {
            // The extra 0.37×i offset breaks up the even angular spacing, so the rays do not look
            // like a regular star.
            float ra = i * Mth.TWO_PI / rays + 0.37f * i;
            // The index patterns give each ray one of five reach factors (60% to 100%) and one of
            // four heights from 3.5 to 6.5, for a varied fixed layout.
            float rd = 1.5f + 7f * eased * (0.6f + 0.4f * ((i * 7) % 5) / 4f), rh = 3.5f + 3f * (((i * 3) % 4) / 3f);
            // Turning each quad a quarter turn from its ray angle makes it face outward from the
            // centre.
            Fx.verticalQuad(gl, m, Mth.cos(ra) * rd, rh * 0.9f, Mth.sin(ra) * rd, ra + Mth.HALF_PI, 1.4f, rh, 0, 0, 1, 1, Fx.argb(0.80f, 0.60f, 1f, 0.45f * f * f));
        }
    }

    /**
     * Cubic ease-out on a clamped input. For example, 0.5 gives 1 − 0.5³ = 0.875: fast at first,
     * then settling.
     */
    private static float easeOut(float t) { float u = 1f - Mth.clamp(t, 0f, 1f); return 1f - u * u * u; }
}
