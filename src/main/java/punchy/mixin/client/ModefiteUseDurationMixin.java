/*
 * Runs before a third-party item property resolver's getValue and may replace its float result for
 * the local player's first-person bow draw. Two helpers repeat the same guard chain: blacklist,
 * first-person camera, local player using an item matching the stack, and a playing "use_bow" clip
 * that defines a start trigger effect. The gate helper is asked first and forces 0 while no
 * trigger is active at the pose handler's current time. After that, the value is taken from the
 * mesh start anchor that UseAnimationSuppressor records. Whenever a guard fails, the original
 * getValue runs unchanged.
 */
package punchy.mixin.client;

import java.lang.reflect.Method;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import punchy.client.animation.PunchyAnimationManager;
import punchy.client.animation.data.AnimationClip;
import punchy.client.render.UseAnimationSuppressor;
import punchy.config.PunchyConfig;

/**
 * Gates the Modefite use-duration item property in first person: it stays at zero until the
 * bow draw clip reaches its mesh start trigger, then counts ticks from that start.
 */
@Pseudo
@Mixin(targets = "timmychips.modefiteitemdefinitions.property.resolver.rangeentry.UseDurationFloat", remap = false)
public class ModefiteUseDurationMixin {
    /**
     * Setting a return value on this cancellable callback skips the resolver's own body, so
     * returning without setting one leaves the third-party value in place.
     */
    @Inject(method = "getValue", at = @At("HEAD"), cancellable = true)
    private void punchy$gateUseDuration(ItemStack stack, LivingEntity entity,
                                        @Coerce Object definition,
                                        CallbackInfoReturnable<Float> cir) {
        if (shouldGateUseDuration(stack, entity)) {
            cir.setReturnValue(0F);
            return;
        }

        // Reached only when the gate is off, either because the trigger is already active or
        // because a guard failed; a null result keeps the original value.
        Float adjusted = resolveMeshStartValue(stack, entity, definition);
        if (adjusted != null) {
            cir.setReturnValue(adjusted);
        }
    }

    private static boolean shouldGateUseDuration(ItemStack stack, LivingEntity entity) {
        // A blacklisted stack always keeps the resolver's value.
        if (stack != null && PunchyConfig.isItemBlacklisted(stack)) return false;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null) return false;
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON) return false;

        if (!(entity instanceof Player player)) return false;
        // Other players rendered in the world keep their unmodified value.
        if (mc.player != player) return false;
        if (!player.isUsingItem()) return false;

        ItemStack useStack = player.getUseItem();
        if (stack == null || stack.isEmpty() || useStack == null || useStack.isEmpty()) return false;
        // Item and components must match, not stack identity, so an equal copy of the used stack
        // is also gated.
        if (!ItemStack.isSameItemSameComponents(stack, useStack)) return false;

        AnimationClip clip = PunchyAnimationManager.POSE_HANDLER.getCurrentClip();
        if (clip == null || !PunchyAnimationManager.POSE_HANDLER.isPlaying()) {
            // Important: let vanilla happen if we don't know the clip yet
            return false;
        }

        // Only the bow draw clip is gated
        if (!PunchyAnimationManager.isClipNamed(clip, "use_bow")) return false;

        // Any one of these three effect names counts as a start trigger.
        boolean hasTrigger = clip.hasEffectAny("start_mesh_animation")
                || clip.hasEffectAny("loadstart")
                || clip.hasEffectAny("load_start");

        // If this clip doesn't define a start trigger, let vanilla behaviour roam free.
        if (!hasTrigger) return false;

        var pose = PunchyAnimationManager.POSE_HANDLER;
        float t = pose.getCurrentTime();

        // The draw counts as started once any of the trigger effects is active at the clip's
        // current time t.
        boolean started = clip.isEffectActive("start_mesh_animation", t)
                || clip.isEffectActive("loadstart", t)
                || clip.isEffectActive("load_start", t);

        return !started; // gate until start triggers
    }

    private static Float resolveMeshStartValue(ItemStack stack, LivingEntity entity, Object definition) {
        if (stack != null && PunchyConfig.isItemBlacklisted(stack)) return null;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null) return null;
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON) return null;

        if (!(entity instanceof Player player)) return null;
        if (mc.player != player) return null;
        if (!player.isUsingItem()) return null;

        ItemStack useStack = player.getUseItem();
        if (stack == null || stack.isEmpty() || useStack == null || useStack.isEmpty()) return null;
        if (!ItemStack.isSameItemSameComponents(stack, useStack)) return null;

        AnimationClip clip = PunchyAnimationManager.POSE_HANDLER.getCurrentClip();
        if (clip == null || !PunchyAnimationManager.POSE_HANDLER.isPlaying()) return null;

        if (!PunchyAnimationManager.isClipNamed(clip, "use_bow")) return null;

        boolean hasTrigger = clip.hasEffectAny("start_mesh_animation")
                || clip.hasEffectAny("loadstart")
                || clip.hasEffectAny("load_start");
        if (!hasTrigger) return null;

        // A negative value means no mesh start has been recorded, so the resolver keeps its own
        // value.
        int startRemaining = UseAnimationSuppressor.getMeshStartRemainingTicks();
        if (startRemaining < 0) return null;

        int remaining = player.getUseItemRemainingTicks();
        // Ticks are counted from the recorded start, not from the beginning of use. For example,
        // an anchor of 71990 with 71975 ticks remaining gives 15. If remaining is still above the
        // anchor, the result clamps to 0.
        int elapsed = Math.max(0, startRemaining - remaining);

        boolean useRemaining = resolveUseRemaining(definition);
        // In remaining mode, the live remaining count is returned without rebasing.
        return useRemaining ? (float) remaining : (float) elapsed;
    }

    // Reads the definition's useRemaining flag reflectively, as its type is not on the classpath.
    private static boolean resolveUseRemaining(Object definition) {
        // A null definition, a missing method or any reflection failure falls back to elapsed
        // mode.
        if (definition == null) return false;
        try {
            Method method = definition.getClass().getMethod("useRemaining");
            Object value = method.invoke(definition);
            return Boolean.TRUE.equals(value);
        } catch (Exception ignored) {
            return false;
        }
    }

}
