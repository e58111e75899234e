/* Stand-in for Minecraft's ScreenEffectRenderer: the fire overlay while the player burns. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/**
 * Adds two side-by-side fire quads while the player burns; Minecraft also turns them inward and
 * draws the in-wall and underwater overlays.
 */
public class ScreenEffectRenderer {
    public static void renderScreenEffect(Minecraft minecraft, PoseStack poseStack, MultiBufferSource bufferSource) {
        if (minecraft.player != null && minecraft.player.isOnFire()) {
            renderFire(poseStack, bufferSource);
        }
    }

    private static void renderFire(PoseStack poseStack, MultiBufferSource bufferSource) {
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.entityCutout(ResourceLocation.withDefaultNamespace("block/fire_1")));
        for (int side = -1; side <= 1; side += 2) {
            buffer.addVertex(poseStack.last(), side * 0.5F - 0.5F, -0.5F, -0.5F);
            buffer.addVertex(poseStack.last(), side * 0.5F + 0.5F, -0.5F, -0.5F);
            buffer.addVertex(poseStack.last(), side * 0.5F + 0.5F, 0.9F, -0.5F);
            buffer.addVertex(poseStack.last(), side * 0.5F - 0.5F, 0.9F, -0.5F);
        }
    }
}
