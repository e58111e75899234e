/* Stand-in for Minecraft's BlockRenderDispatcher: a block is one unit cube face in its own batch. */
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws one unit square in a batch named after the state's text, not the block's model.
 */
public class BlockRenderDispatcher {
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.entityCutout(ResourceLocation.parse(state.toString())));
        buffer.addVertex(poseStack.last(), 0, 0, 0);
        buffer.addVertex(poseStack.last(), 1, 0, 0);
        buffer.addVertex(poseStack.last(), 1, 1, 0);
        buffer.addVertex(poseStack.last(), 0, 1, 0);
    }
}
