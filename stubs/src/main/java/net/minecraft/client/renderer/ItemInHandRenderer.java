/* Stand-in for Minecraft's ItemInHandRenderer: each held item is drawn in first person from its
 * resolved render state, unless NeoForge's RenderHandEvent is cancelled. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Draws each held item whose RenderHandEvent is not cancelled at a fixed offset, with the main
 * hand on the right; Minecraft also animates swing and equip, draws an empty arm and honours
 * left-handedness.
 */
public class ItemInHandRenderer {
    private final ItemStackRenderState state = new ItemStackRenderState();

    public void renderHandsWithItems(PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, LocalPlayer player, int packedLight) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.isEmpty()) continue;
            if (NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, bufferSource, packedLight, stack)).isCanceled()) continue;
            boolean right = hand == InteractionHand.MAIN_HAND;
            Minecraft.getInstance().getItemModelResolver().updateForTopItem(state, stack,
                    right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, player.level(), player, 0);
            poseStack.pushPose();
            poseStack.translate(right ? 0.56F : -0.56F, -0.52F, -0.72F);
            state.render(poseStack, bufferSource, packedLight, 0);
            poseStack.popPose();
        }
        bufferSource.endBatch();
    }
}
