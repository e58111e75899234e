/*
 * Special model renderer for the creature layers that CreatureBucketAnimator splits off a creature
 * bucket: draws each layer's extracted quads with its own render type.
 */
package punchy.client.render;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;

public final class AxolotlBucketRenderer implements SpecialModelRenderer<AxolotlBucketRenderer.LayerData> {
    public static final AxolotlBucketRenderer INSTANCE = new AxolotlBucketRenderer();

    private AxolotlBucketRenderer() {
    }

    @Override
    public void render(LayerData data, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay, boolean hasFoil) {
        VertexConsumer buffer = bufferSource.getBuffer(data.renderType());
        for (BakedQuad quad : data.quads()) {
            buffer.putBulkData(poseStack.last(), quad, 1F, 1F, 1F, 1F, packedLight, packedOverlay);
        }
    }

    /** One creature layer: the hand it is held in and what it draws. */
    public record LayerData(InteractionHand hand, RenderType renderType, ItemStackRenderState.FoilType foilType,
                            int[] tint, List<BakedQuad> quads, boolean usesBlockLight) {
        @Override public String toString() {
            return hand + " " + quads.stream().map(quad -> quad.sprite().contents().name().toString()).toList();
        }
    }
}
