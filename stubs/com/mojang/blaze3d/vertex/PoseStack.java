// Stand-in for com.mojang.blaze3d.vertex.PoseStack (the real one is not served here).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
