/*
 * Redirects the vanilla fire overlay call inside renderScreenEffect so the config decides whether
 * it runs. An invoker gives the redirect access to the original private renderFire.
 */
package punchy.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ScreenEffectRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import punchy.config.PunchyConfig;

@Mixin(ScreenEffectRenderer.class)
public class ScreenEffectRendererMixin {

    /**
     * Mixin replaces this body with a call to the vanilla renderFire; the throw is reached only if
     * that replacement did not happen.
     */
    @Invoker("renderFire")
    public static void punchy$renderFire(PoseStack poseStack, MultiBufferSource bufferSource) {
        throw new AssertionError();
    }

    // The vanilla fire overlay is only drawn when the mod or its enhanced fire arm effects are off.
    @Redirect(
            method = "renderScreenEffect",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/renderer/ScreenEffectRenderer;renderFire(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;)V"
            )
    )
    private static void punchy$skipFireOverlay(PoseStack poseStack, MultiBufferSource bufferSource) {
        if (!PunchyConfig.isModEnabled() || PunchyConfig.disableEnhancedFireArmEffects()) {
            punchy$renderFire(poseStack, bufferSource);
        }
    }
}
