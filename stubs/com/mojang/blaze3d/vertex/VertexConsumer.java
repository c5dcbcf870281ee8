// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (the real one is not served here).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Receives vertices one attribute at a time; each setter returns this consumer. */
public interface VertexConsumer {
    /** Starts a vertex at the given position, transformed by the matrix. */
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlay);

    VertexConsumer setLight(int light);

    VertexConsumer setNormal(float x, float y, float z);
}
