/* Stand-in for Minecraft's ItemStackRenderState: the layers an item resolves to, each drawn from its
 * quads or by a special model renderer. */
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Vector3f;

/**
 * Holds the layers an item resolved to, reusing layer objects after clear and doubling the array
 * when newLayer runs out (1, then 2, then 4). render draws each active layer's special model or,
 * failing that, its quads.
 */
public class ItemStackRenderState {
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    private int activeLayerCount;
    private LayerRenderState[] layers = {new LayerRenderState()};

    public void clear() {
        for (int i = 0; i < activeLayerCount; i++) layers[i].clear();
        activeLayerCount = 0;
    }

    public boolean isEmpty() { return activeLayerCount == 0; }

    public LayerRenderState newLayer() {
        if (activeLayerCount == layers.length) {
            layers = Arrays.copyOf(layers, activeLayerCount * 2);
            for (int i = activeLayerCount; i < layers.length; i++) layers[i] = new LayerRenderState();
        }
        return layers[activeLayerCount++];
    }

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        for (int i = 0; i < activeLayerCount; i++) layers[i].render(poseStack, bufferSource, packedLight, packedOverlay);
    }

    /** What the host prints of a resolved state: each active layer. */
    public String describe() {
        StringBuilder out = new StringBuilder(activeLayerCount + " layer(s)");
        for (int i = 0; i < activeLayerCount; i++) out.append("\n  layer ").append(i).append(": ").append(layers[i]);
        return out.toString();
    }

    public enum FoilType { NONE, STANDARD, SPECIAL }

    public class LayerRenderState {
        private final List<BakedQuad> quads = new ArrayList<>();
        private RenderType renderType;
        private FoilType foilType = FoilType.NONE;
        private int[] tintLayers = new int[0];
        private ItemTransform transform = ItemTransform.NO_TRANSFORM;
        private boolean usesBlockLight;
        private TextureAtlasSprite particleIcon;
        private Supplier<Vector3f[]> extents = () -> new Vector3f[0];
        private SpecialModelRenderer<Object> specialRenderer;
        private Object argument;

        void clear() {
            quads.clear();
            renderType = null;
            foilType = FoilType.NONE;
            tintLayers = new int[0];
            transform = ItemTransform.NO_TRANSFORM;
            specialRenderer = null;
            argument = null;
            extents = () -> new Vector3f[0];
        }

        public List<BakedQuad> prepareQuadList() { return quads; }
        public void setRenderType(RenderType renderType) { this.renderType = renderType; }
        public void setFoilType(FoilType foilType) { this.foilType = foilType; }
        public void setTransform(ItemTransform transform) { this.transform = transform; }
        public void setUsesBlockLight(boolean usesBlockLight) { this.usesBlockLight = usesBlockLight; }
        public void setParticleIcon(TextureAtlasSprite particleIcon) { this.particleIcon = particleIcon; }
        public void setExtents(Supplier<Vector3f[]> extents) { this.extents = extents; }

        public int[] prepareTintLayers(int count) {
            if (tintLayers.length != count) tintLayers = new int[count];
            return tintLayers;
        }

        @SuppressWarnings("unchecked")
        public <T> void setupSpecialModel(SpecialModelRenderer<T> renderer, T argument) {
            this.specialRenderer = (SpecialModelRenderer<Object>) renderer;
            this.argument = argument;
        }

        void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
            poseStack.pushPose();
            // No left-hand flag is passed, so left-hand contexts get the same transform; Minecraft
            // mirrors it for them.
            transform.apply(poseStack);
            poseStack.translate(-0.5F, -0.5F, -0.5F);
            if (specialRenderer != null) {
                specialRenderer.render(argument, displayContext, poseStack, bufferSource, packedLight, packedOverlay, foilType != FoilType.NONE);
            } else if (renderType != null) {
                for (BakedQuad quad : quads) {
                    // Quads go out in plain white with tintLayers and foilType unused; Minecraft
                    // applies the tints and adds the glint.
                    bufferSource.getBuffer(renderType).putBulkData(poseStack.last(), quad, 1, 1, 1, 1, packedLight, packedOverlay);
                }
            }
            poseStack.popPose();
        }

        @Override public String toString() {
            StringBuilder sprites = new StringBuilder();
            for (BakedQuad quad : quads) sprites.append(sprites.length() == 0 ? "" : ",").append(quad.sprite().contents().name());
            return (specialRenderer != null ? "special " + specialRenderer.getClass().getSimpleName() + " " + argument
                    : "quads [" + sprites + "]") + ", " + transform;
        }
    }
}
