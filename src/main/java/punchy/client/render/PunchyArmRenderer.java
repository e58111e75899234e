/*
 * The mod's first-person arm rendering: while it draws the arms, items in use keep their idle
 * transforms, and a held minecart item is drawn as its minecart. Also caches vanilla third-person
 * transforms per item and context; the cache is cleared on resource reload.
 */
package punchy.client.render;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MinecartItem;
import net.neoforged.neoforge.client.event.RenderHandEvent;

import punchy.config.PunchyConfig;
import punchy.mixin.client.accessor.MinecartItemAccessor;

public final class PunchyArmRenderer {
    private static final Map<TransformKey, ItemTransform> VANILLA_THIRD_PERSON = new HashMap<>();

    private PunchyArmRenderer() {
    }

    /** True while the mod is enabled and draws the local player's arms in first person. */
    public static boolean shouldNeutralizeUseTransforms() {
        Minecraft mc = Minecraft.getInstance();
        return PunchyConfig.isModEnabled() && mc.player != null && mc.options.getCameraType() == CameraType.FIRST_PERSON;
    }

    public static ItemTransform getCachedVanillaThirdPersonTransform(ItemStack stack, ItemDisplayContext context) {
        return VANILLA_THIRD_PERSON.get(new TransformKey(stack.getItem(), context));
    }

    public static void cacheVanillaThirdPersonTransform(ItemStack stack, ItemDisplayContext context, ItemTransform transform) {
        VANILLA_THIRD_PERSON.put(new TransformKey(stack.getItem(), context), transform);
    }

    public static void onResourceReload(ResourceManager resourceManager) {
        VANILLA_THIRD_PERSON.clear();
    }

    /** Draws a held minecart item as its minecart in place of the vanilla hand. */
    public static void onRenderHand(RenderHandEvent event) {
        ItemStack stack = event.getItemStack();
        if (!shouldNeutralizeUseTransforms() || PunchyConfig.isItemBlacklisted(stack) || !(stack.getItem() instanceof MinecartItem)) return;
        PoseStack poseStack = event.getPoseStack();
        MinecartInHandContext.begin(((MinecartItemAccessor) stack.getItem()).punchy$getType());
        try {
            poseStack.pushPose();
            poseStack.scale(0.5F, 0.5F, 0.5F);
            Minecraft.getInstance().getEntityRenderDispatcher().renderMinecart(MinecartInHandContext.getType(), poseStack,
                    event.getMultiBufferSource(), event.getPackedLight());
            poseStack.popPose();
        } finally {
            MinecartInHandContext.end();
        }
        event.setCanceled(true);
    }

    private record TransformKey(Item item, ItemDisplayContext context) {
    }
}
