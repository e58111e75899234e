/* Stand-in for Minecraft's AbstractMinecartRenderer: the cart body, then its contents block. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.state.MinecartRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the cart as one flat square, then any non-air block raised by displayOffset sixteenths,
 * without the turning, tilting and scaling Minecraft applies.
 */
public abstract class AbstractMinecartRenderer {
    public void render(MinecartRenderState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        VertexConsumer body = bufferSource.getBuffer(RenderType.entityCutout(ResourceLocation.withDefaultNamespace("textures/entity/minecart.png")));
        body.addVertex(poseStack.last(), -0.5F, 0, -0.5F);
        body.addVertex(poseStack.last(), 0.5F, 0, -0.5F);
        body.addVertex(poseStack.last(), 0.5F, 0, 0.5F);
        body.addVertex(poseStack.last(), -0.5F, 0, 0.5F);
        if (state.displayBlockState.getBlock() != Blocks.AIR) {
            poseStack.pushPose();
            poseStack.translate(-0.5F, state.displayOffset / 16.0F, -0.5F);
            renderMinecartContents(state, state.displayBlockState, poseStack, bufferSource, packedLight);
            poseStack.popPose();
        }
    }

    protected void renderMinecartContents(MinecartRenderState state, BlockState contents, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        Minecraft.getInstance().getBlockRenderer().renderSingleBlock(contents, poseStack, bufferSource, packedLight, 0);
    }
}
