package com.example.bossaltar.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/** Low-level geometry helpers used by every effect. All shapes are emitted
 * double-sided (the quad list is flushed forwards and reversed). Colors are ARGB;
 * the light level is forced to full bright.
 * Not thread-safe: the vertex scratch arrays are static. */
public final class Fx {
    public static final float TAU = (float) (Math.PI * 2.0);

    private static final float[] POS = new float[12];
    private static final float[] UV = new float[8];
    private static final int[] COL = new int[4];

    private Fx() {}

    public static int argb(float r, float g, float b, float a) {
        // The cast truncates, so 0.5 gives 127 and only 1.0 reaches 255. Inputs outside 0..1 are
        // clamped.
        int ia = Mth.clamp((int) (a * 255f), 0, 255);
        int ir = Mth.clamp((int) (r * 255f), 0, 255);
        int ig = Mth.clamp((int) (g * 255f), 0, 255);
        int ib = Mth.clamp((int) (b * 255f), 0, 255);
        return (ia << 24) | (ir << 16) | (ig << 8) | ib;
    }

    /** Multiplies the alpha byte by {@code mul} (0..1). */
    public static int withAlpha(int color, float mul) {
        // Example: alpha 0x80 with mul 0.5 gives 0x40. A mul above 1 saturates at 255 and a
        // negative mul gives 0.
        int a = Mth.clamp((int) (((color >>> 24) & 0xFF) * mul), 0, 255);
        return (a << 24) | (color & 0x00FFFFFF);
    }

    public static int lerpColor(int c0, int c1, float t) {
        float k = Mth.clamp(t, 0f, 1f);
        // Channels are truncated, not rounded, so halfway between 0 and 255 gives 127.
        int a = (int) Mth.lerp(k, (c0 >>> 24) & 0xFF, (c1 >>> 24) & 0xFF);
        int r = (int) Mth.lerp(k, (c0 >> 16) & 0xFF, (c1 >> 16) & 0xFF);
        int g = (int) Mth.lerp(k, (c0 >> 8) & 0xFF, (c1 >> 8) & 0xFF);
        int b = (int) Mth.lerp(k, c0 & 0xFF, c1 & 0xFF);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static void vertex(VertexConsumer c, Matrix4f m, int i) {
        int col = COL[i];
        float a = ((col >>> 24) & 0xFF) / 255f;
        c.addVertex(m, POS[i * 3], POS[i * 3 + 1], POS[i * 3 + 2])
                // Premultiply the alpha into RGB; the emitted alpha stays opaque.
                .setColor((int) (((col >> 16) & 0xFF) * a), (int) (((col >> 8) & 0xFF) * a),
                        (int) ((col & 0xFF) * a), 255)
                .setUv(UV[i * 2], UV[i * 2 + 1])
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(LightTexture.FULL_BRIGHT)
                .setNormal(0f, 1f, 0f);
    }

    /** Emits the first four points as a quad, front and reversed for double-sidedness. */
    private static void flush(VertexConsumer c, Matrix4f m) {
        for (int i = 0; i < 4; i++) vertex(c, m, i);
        // Reversing the order flips the winding, so the second copy faces the other way. Each quad
        // costs eight vertices.
        for (int i = 3; i >= 0; i--) vertex(c, m, i);
    }

    /**
     * Slots are 0 to 3 only, because the arrays hold exactly four points and a higher index
     * throws. Every emitter must set all four slots before each flush, or stale values from the
     * previous quad get reused.
     */
    private static void setPoint(int i, float x, float y, float z, float u, float v, int col) {
        POS[i * 3] = x;
        POS[i * 3 + 1] = y;
        POS[i * 3 + 2] = z;
        UV[i * 2] = u;
        UV[i * 2 + 1] = v;
        COL[i] = col;
    }

    // --------------------------------------------------- emitters

    /** A horizontal square (XZ plane) at height {@code y}, rotated by {@code rot} around Y. */
    public static void flatSquare(VertexConsumer c, Matrix4f m, float cx, float y, float cz,
                                  float half, float rot, int color) {
        float cos = Mth.cos(rot) * half;
        float sin = Mth.sin(rot) * half;
        setPoint(0, cx - cos + sin, y, cz - sin - cos, 0f, 0f, color);
        setPoint(1, cx + cos + sin, y, cz + sin - cos, 1f, 0f, color);
        setPoint(2, cx + cos - sin, y, cz + sin + cos, 1f, 1f, color);
        setPoint(3, cx - cos - sin, y, cz - sin + cos, 0f, 1f, color);
        flush(c, m);
    }

    /** Vertical cylinder side band between {@code y0}/{@code y1} and radii. Color
     * interpolates bottom to top. The V coordinate starts at {@code v0} and advances
     * by {@code vScale} per unit of height. */
    public static void cylinder(VertexConsumer c, Matrix4f m, float y0, float y1,
                                float r0, float r1, int sides, float rot,
                                float v0, float vScale, int colBot, int colTop) {
        // Points are relative to the matrix origin, not a centre. With sides <= 0 nothing is
        // emitted. U spans 0..1 on every side, so the texture repeats once per face.
        float step = TAU / sides;
        // Example: y0 0, y1 2, v0 0 and vScale 0.5 give vb 1.
        float vb = v0 + (y1 - y0) * vScale;
        for (int i = 0; i < sides; i++) {
            float a0 = rot + i * step;
            float a1 = a0 + step;
            setPoint(0, Mth.cos(a0) * r0, y0, Mth.sin(a0) * r0, 0f, v0, colBot);
            setPoint(1, Mth.cos(a1) * r0, y0, Mth.sin(a1) * r0, 1f, v0, colBot);
            setPoint(2, Mth.cos(a1) * r1, y1, Mth.sin(a1) * r1, 1f, vb, colTop);
            setPoint(3, Mth.cos(a0) * r1, y1, Mth.sin(a0) * r1, 0f, vb, colTop);
            flush(c, m);
        }
    }

    /** One ribbon segment between two trail centers, extruded vertically by
     * {@code halfHeight}. */
    public static void ribbonSegment(VertexConsumer c, Matrix4f m, float x0, float y0, float z0,
                                     float x1, float y1, float z1, float halfHeight,
                                     int colA, int colB) {
        // All four UVs hit the same texel, so the texture adds one flat sample and the shading
        // comes from colA and colB.
        setPoint(0, x0, y0 - halfHeight, z0, 0.5f, 0.5f, colA);
        setPoint(1, x1, y1 - halfHeight, z1, 0.5f, 0.5f, colB);
        setPoint(2, x1, y1 + halfHeight, z1, 0.5f, 0.5f, colB);
        setPoint(3, x0, y0 + halfHeight, z0, 0.5f, 0.5f, colA);
        flush(c, m);
    }

    /** Two crossed quads along the segment from (x0, y0, z0) to (x1, y1, z1). */
    public static void bolt(VertexConsumer c, Matrix4f m, float x0, float y0, float z0,
                            float x1, float y1, float z1, float width, int colA, int colB) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float dz = z1 - z0;
        // Horizontal perpendicular of the segment direction.
        float px = -dz;
        float pz = dx;
        float horiz = Mth.sqrt(px * px + pz * pz);
        // A vertical segment has no horizontal perpendicular, so the X axis is used instead.
        if (horiz < 1.0E-4f) {
            px = 1f;
            pz = 0f;
            horiz = 1f;
        }
        // width is a half-width, so each quad spans 2 * width across.
        px = px / horiz * width;
        pz = pz / horiz * width;
        // Full perpendicular: cross(dir, horizontalPerp) gives the remaining axis.
        float qx = dy * pz;
        float qy = dz * px - dx * pz;
        float qz = -dy * px;
        float len = Mth.sqrt(qx * qx + qy * qy + qz * qz);
        // Only a near-zero-length segment leaves q degenerate here, and the vertical axis is used
        // then.
        if (len < 1.0E-4f) {
            qx = 0f;
            qy = width;
            qz = 0f;
        } else {
            qx = qx / len * width;
            qy = qy / len * width;
            qz = qz / len * width;
        }
        // Quad A on the horizontal perpendicular.
        setPoint(0, x0 - px, y0, z0 - pz, 0.5f, 0.5f, colA);
        setPoint(1, x1 - px, y1, z1 - pz, 0.5f, 0.5f, colB);
        setPoint(2, x1 + px, y1, z1 + pz, 0.5f, 0.5f, colB);
        setPoint(3, x0 + px, y0, z0 + pz, 0.5f, 0.5f, colA);
        flush(c, m);
        // Quad B on the full perpendicular.
        setPoint(0, x0 - qx, y0 - qy, z0 - qz, 0.5f, 0.5f, colA);
        setPoint(1, x1 - qx, y1 - qy, z1 - qz, 0.5f, 0.5f, colB);
        setPoint(2, x1 + qx, y1 + qy, z1 + qz, 0.5f, 0.5f, colB);
        setPoint(3, x0 + qx, y0 + qy, z0 + qz, 0.5f, 0.5f, colA);
        flush(c, m);
    }

    /** A vertical quad centred at (cx, cy, cz), its facing rotated by {@code rot}
     * around Y, textured with the UV rectangle (u0, v0)-(u1, v1). */
    public static void verticalQuad(VertexConsumer c, Matrix4f m, float cx, float cy, float cz,
                                    float rot, float halfW, float halfH,
                                    float u0, float v0, float u1, float v1, int color) {
        float px = -Mth.sin(rot) * halfW;
        float pz = Mth.cos(rot) * halfW;
        // v1 sits at the bottom and v0 at the top, so the image stands upright. At rot 0 the
        // quad's width runs along Z.
        setPoint(0, cx - px, cy - halfH, cz - pz, u0, v1, color);
        setPoint(1, cx + px, cy - halfH, cz + pz, u1, v1, color);
        setPoint(2, cx + px, cy + halfH, cz + pz, u1, v0, color);
        setPoint(3, cx - px, cy + halfH, cz - pz, u0, v0, color);
        flush(c, m);
    }

    /** UV sphere built from quads. {@code colTop}/{@code colBot} shade the poles. */
    public static void sphere(VertexConsumer c, Matrix4f m, float cx, float cy, float cz,
                              float radius, int rings, int segments,
                              int colTop, int colEquator, int colBot) {
        for (int i = 0; i < rings; i++) {
            // phi runs from -pi/2 at the bottom to +pi/2 at the top. With rings = 4 the bands
            // split at -90, -45, 0, 45 and 90 degrees. At the poles cos(phi) is near zero, so the
            // end bands draw as fan triangles. Each band emits segments * 8 vertices.
            float p0 = (float) Math.PI * i / rings - (float) (Math.PI / 2);
            float p1 = (float) Math.PI * (i + 1) / rings - (float) (Math.PI / 2);
            int c0 = shade(p0, colTop, colEquator, colBot);
            int c1 = shade(p1, colTop, colEquator, colBot);
            float y0 = cy + Mth.sin(p0) * radius;
            float y1 = cy + Mth.sin(p1) * radius;
            float r0 = Mth.cos(p0) * radius;
            float r1 = Mth.cos(p1) * radius;
            for (int j = 0; j < segments; j++) {
                float a0 = TAU * j / segments;
                float a1 = TAU * (j + 1) / segments;
                setPoint(0, cx + Mth.cos(a0) * r0, y0, cz + Mth.sin(a0) * r0, 0.5f, 0.5f, c0);
                setPoint(1, cx + Mth.cos(a1) * r0, y0, cz + Mth.sin(a1) * r0, 0.5f, 0.5f, c0);
                setPoint(2, cx + Mth.cos(a1) * r1, y1, cz + Mth.sin(a1) * r1, 0.5f, 0.5f, c1);
                setPoint(3, cx + Mth.cos(a0) * r1, y1, cz + Mth.sin(a0) * r1, 0.5f, 0.5f, c1);
                flush(c, m);
            }
        }
    }

    private static int shade(float phi, int top, int equator, int bottom) {
        // t is 0 at the equator and 1 at either pole. The sign of phi picks which pole color is
        // blended toward.
        float t = Math.abs(phi) / (float) (Math.PI / 2);
        return lerpColor(equator, phi >= 0f ? top : bottom, t);
    }

    /** Octahedron: four faces up to the top tip and four down to the bottom tip. */
    public static void crystal(VertexConsumer c, Matrix4f m, float cx, float cy, float cz,
                               float radius, float halfHeight, float rot, int colPole, int colEq) {
        for (int i = 0; i < 4; i++) {
            float a0 = rot + i * (TAU / 4f);
            float a1 = a0 + TAU / 4f;
            float x0 = cx + Mth.cos(a0) * radius;
            float z0 = cz + Mth.sin(a0) * radius;
            float x1 = cx + Mth.cos(a1) * radius;
            float z1 = cz + Mth.sin(a1) * radius;
            // Points 0 and 3 coincide, so each quad collapses into a triangle from the tip to one
            // equator edge.
            setPoint(0, cx, cy + halfHeight, cz, 0.5f, 0.5f, colPole);
            setPoint(1, x0, cy, z0, 0.5f, 0.5f, colEq);
            setPoint(2, x1, cy, z1, 0.5f, 0.5f, colEq);
            setPoint(3, cx, cy + halfHeight, cz, 0.5f, 0.5f, colPole);
            flush(c, m);
            setPoint(0, cx, cy - halfHeight, cz, 0.5f, 0.5f, colPole);
            setPoint(1, x0, cy, z0, 0.5f, 0.5f, colEq);
            setPoint(2, x1, cy, z1, 0.5f, 0.5f, colEq);
            setPoint(3, cx, cy - halfHeight, cz, 0.5f, 0.5f, colPole);
            flush(c, m);
        }
    }
}
