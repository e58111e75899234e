/* Stand-in for Minecraft's LivingEntityRenderer: render poses the model through setupAnim. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Rendering only poses the model through setupAnim; nothing is drawn.
 */
public abstract class LivingEntityRenderer<S extends LivingEntityRenderState, M extends EntityModel<S>> {
    protected M model;

    public void render(S state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.pushPose();
        this.model.setupAnim(state);
        poseStack.popPose();
    }
}
