// Stand-in for net.minecraft.client.renderer.MultiBufferSource (the real one is not served here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Matrix4f;

/** Hands out one vertex consumer per render type. */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Draws nothing: counts the vertices given to each render type. */
    class BufferSource implements MultiBufferSource {
        /** Vertices received per render type, in first-use order. */
        public final Map<RenderType, Integer> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return new Counter(type);
        }

        /** All vertices received so far. */
        public int total() {
            return vertices.values().stream().mapToInt(Integer::intValue).sum();
        }

        private final class Counter implements VertexConsumer {
            private final RenderType type;

            Counter(RenderType type) {
                this.type = type;
            }

            @Override
            public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                vertices.merge(type, 1, Integer::sum);
                return this;
            }

            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                return this;
            }

            @Override
            public VertexConsumer setOverlay(int overlay) {
                return this;
            }

            @Override
            public VertexConsumer setLight(int light) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }
        }
    }
}
