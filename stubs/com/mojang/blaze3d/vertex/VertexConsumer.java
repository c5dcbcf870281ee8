// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (the real one is not served here).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
