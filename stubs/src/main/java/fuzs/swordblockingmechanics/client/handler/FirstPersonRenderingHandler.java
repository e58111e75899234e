/* Stand-in for Sword Blocking Mechanics' first-person handler: poses a blocking sword in hand and
 * says so; INTERRUPT tells the caller the hand was drawn here. */
package fuzs.swordblockingmechanics.client.handler;

import com.mojang.blaze3d.vertex.PoseStack;

import fuzs.puzzleslib.api.event.v1.core.EventResult;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class FirstPersonRenderingHandler {
    public static EventResult onRenderBothHands(ItemInHandRenderer itemInHandRenderer, InteractionHand hand, AbstractClientPlayer player,
                                                HumanoidArm arm, ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource,
                                                int combinedLight, float partialTick, float pitch, float yaw, float swingProgress, float equipProgress) {
        System.out.println("sword blocking pose drawn for " + stack);
        return EventResult.INTERRUPT;
    }
}
