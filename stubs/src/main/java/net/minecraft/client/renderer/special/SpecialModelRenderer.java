/* Stand-in for Minecraft's SpecialModelRenderer: draws an item layer from its own argument. */
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;

public interface SpecialModelRenderer<T> {
    void render(T argument, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource,
                int packedLight, int packedOverlay, boolean hasFoil);
}
