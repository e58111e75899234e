/* Stand-in for Minecraft's VertexConsumer: takes vertices in pose space. */
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int argb);

    /** One quad's four corners through the pose. */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay) {
        int color = ((int) (a * 255) << 24) | ((int) (r * 255) << 16) | ((int) (g * 255) << 8) | (int) (b * 255);
        for (float[] corner : quad.corners()) addVertex(pose, corner[0], corner[1], corner[2]).setColor(color);
    }
}
