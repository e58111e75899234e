/*
 * Runs at the head of a third-party first-person rendering handler and returns its PASS event
 * result before the handler does any work. The PASS object comes from the compat class, so this
 * file never names the EventResult type directly. Because of @Pseudo and require = 0, a missing
 * target class or method leaves the injection unapplied without failing the game.
 */
package punchy.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import punchy.compat.SwordBlockingMechanicsCompat;

@Pseudo
@Mixin(targets = "fuzs.swordblockingmechanics.client.handler.FirstPersonRenderingHandler", remap = false)
public class SwordBlockingMechanicsFirstPersonRenderMixin {

    // Returns PASS up front so the handler's own first-person blocking pose is skipped.
    @Inject(
            method = "onRenderBothHands(Lnet/minecraft/client/renderer/ItemInHandRenderer;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/world/entity/HumanoidArm;Lnet/minecraft/world/item/ItemStack;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;IFFFFF)Lfuzs/puzzleslib/api/event/v1/core/EventResult;",
            at = @At("HEAD"),
            cancellable = true,
            require = 0
    )
    private static void punchy$disableSwordBlockingFirstPersonRender(
            ItemInHandRenderer itemInHandRenderer,
            InteractionHand interactionHand,
            AbstractClientPlayer player,
            HumanoidArm humanoidArm,
            ItemStack itemStack,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int combinedLight,
            float partialTick,
            float interpolatedPitch,
            float interpolatedYaw,
            float swingProgress,
            float equipProgress,
            CallbackInfoReturnable<Object> cir
    ) {
        // If the compat layer reports the mod as unavailable, or cannot supply the PASS constant,
        // the handler runs as normal.
        if (!SwordBlockingMechanicsCompat.isAvailable()) return;
        Object pass = SwordBlockingMechanicsCompat.getEventResultPass();
        if (pass == null) return;

        // From here on the handler's body does not run, and its caller receives PASS as the
        // result.
        cir.setReturnValue(pass);
        cir.cancel();
    }
}
