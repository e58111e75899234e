/*
 * Runs at the head of the vanilla UseDuration.get for the local player in first person and
 * rewrites the value for the exact stack in use. Control passes through blacklist exits, then
 * clears the per-hand release and mesh anchors in UseAnimationSuppressor whenever the player is
 * not using an item. Next it resolves the hand and forces 0 for masked horn use or suppressed
 * animations. Otherwise it recomputes remaining ticks from the anchored release start against
 * world game time. Bows and uncharged crossbows have their elapsed value rebased onto that anchor.
 */
package punchy.mixin.client;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.UseDuration;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TridentItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import punchy.client.api.Hooks;
import punchy.client.render.UseAnimationSuppressor;
import punchy.client.state.UseItemStateMachine;
import punchy.config.PunchyConfig;
import punchy.mixin.client.accessor.UseDurationAccessor;

/**
 * Drives the vanilla use-duration item property for the local first-person player: masks it to
 * zero while use animations are suppressed and reports ticks relative to the anchored release start.
 */
@Mixin(UseDuration.class)
public abstract class UseDurationPropertyMixin {

    @Inject(method = "get", at = @At("HEAD"), cancellable = true)
    private void punchy$gateUseDuration(ItemStack stack,
                                        ClientLevel world,
                                        LivingEntity owner,
                                        int seed,
                                        CallbackInfoReturnable<Float> cir) {

        // A blacklisted item in use keeps vanilla values for every stack read, not only for that
        // item.
        if (isUsingBlacklistedItem(owner)) {
            // Keep the vanilla value
            return;
        }

        // Leave blacklisted items alone in first person
        if (shouldSkipBlacklist(stack, owner)) {
            // Keep the vanilla value
            return;
        }

        // This pattern match also rejects a null owner.
        if (!(owner instanceof Player player)) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null) return;
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON) return;
        if (mc.player != player) return;

        // Clearing happens as a side effect of each property read while the player is idle, which
        // resets the anchors before the next use.
        if (!player.isUsingItem()) {
            UseAnimationSuppressor.clearReleaseStart();
            UseAnimationSuppressor.clearMeshStart();
            return;
        }
        ItemStack useStack = player.getUseItem();

        // Identity comparison, so an equal copy of the in-use stack keeps its vanilla value.
        if (useStack.isEmpty() || stack.isEmpty() || useStack != stack) return;

        // Since the stack is the use item here, resolveHand returns the live used hand.
        InteractionHand hand = resolveHand(player, stack);

        if (hand == null) return;

        // Mask vanilla horn use progress when the state machine asks for it
        if (UseItemStateMachine.shouldMaskVanillaHornUse(player, hand)) {
            cir.setReturnValue(0f);
            return;
        }

        // Block use-duration based properties while suppressed (unless exempt)
        if (
                (UseAnimationSuppressor.isSuppressed(hand) || UseAnimationSuppressor.isForced())
                        && !shouldPreserveUseProperties(useStack)
        ) {
            cir.setReturnValue(0f);
            return;
        }

        // Read through an accessor, this flag tells whether vanilla reports remaining or elapsed
        // ticks.
        boolean remaining = ((UseDurationAccessor) this).punchy$isRemaining();
        long start = UseAnimationSuppressor.getReleaseStartTick(hand);
        int startRemaining = UseAnimationSuppressor.getReleaseStartRemainingTicks(hand);
        int remainingTicks;
        // Example: with a start tick of 1000, game time 1012 and startRemaining 71990, the result
        // is 71978. If any anchor is missing or the world is null, the live remaining count is
        // used.
        if (start >= 0 && world != null && startRemaining >= 0) {
            long elapsed = Math.max(0, world.getGameTime() - start);
            remainingTicks = Math.max(0, startRemaining - (int) elapsed);
        } else {
            remainingTicks = player.getUseItemRemainingTicks();
        }

        int totalUse = useStack.getUseDuration(player);
        float outRemaining = remainingTicks;
        // This is the vanilla-style elapsed value, kept for charged crossbows, other items and
        // remaining mode.
        float outElapsed = totalUse - remainingTicks;

        if (!remaining && start >= 0 && startRemaining >= 0) {
            // Bows count elapsed ticks from the anchored start, so 0 matches the drawback pose at startRemaining.
            if (useStack.getItem() instanceof BowItem) {
                // Example: startRemaining 71990 and remaining 71978 give 12, so the pose starts at
                // 0 instead of at the ticks spent before the anchor.
                outElapsed = Math.max(0, startRemaining - remainingTicks);
            } else if (useStack.getItem() instanceof CrossbowItem) {
                // An uncharged crossbow maps the shown charge window onto the full charge duration.
                if (!CrossbowItem.isCharged(useStack)) {
                    int chargeDuration = CrossbowItem.getChargeDuration(useStack, player);
                    if (chargeDuration > 0) {
                        // endRemaining is the remaining count at which the charge completes.
                        int endRemaining = Math.max(0, totalUse - chargeDuration);
                        int anchorRemaining = UseAnimationSuppressor.getMeshStartRemainingTicks(hand);
                        // Falls back to the release anchor when no mesh start is recorded for this
                        // hand.
                        if (anchorRemaining < 0) {
                            anchorRemaining = startRemaining;
                        }
                        // Example: totalUse 28 and chargeDuration 25 give endRemaining 3. With an
                        // anchor of 20, the window is 17. With remaining 11, the elapsed value is
                        // 9, progress is 9/17 and outElapsed is about 13.2.
                        if (anchorRemaining >= endRemaining && anchorRemaining <= totalUse) {
                            // The floor of 1 avoids dividing by zero when the anchor equals
                            // endRemaining.
                            int window = Math.max(1, anchorRemaining - endRemaining);
                            int shownElapsed = Math.max(0, anchorRemaining - remainingTicks);
                            float progress = (float) shownElapsed / window;
                            if (progress < 0f) progress = 0f;
                            if (progress > 1f) progress = 1f;
                            outElapsed = progress * chargeDuration;
                        } else {
                            // An anchor outside the charge range falls back to bow-style elapsed
                            // ticks.
                            outElapsed = Math.max(0, startRemaining - remainingTicks);
                        }
                    } else {
                        outElapsed = Math.max(0, startRemaining - remainingTicks);
                    }
                }
            }
        }

        cir.setReturnValue(remaining ? outRemaining : outElapsed);
    }

    /**
     * Returns true only for a non-empty, blacklisted stack read for the local player in first
     * person.
     */
    private static boolean shouldSkipBlacklist(ItemStack stack, LivingEntity owner) {
        if (stack == null || stack.isEmpty()) return false;
        if (!(owner instanceof Player player)) return false;
        if (!PunchyConfig.isItemBlacklisted(stack)) return false;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.options == null) return false;
        if (mc.options.getCameraType() != CameraType.FIRST_PERSON) return false;
        return mc.player == player;
    }

    private static boolean isUsingBlacklistedItem(LivingEntity owner) {
        if (!(owner instanceof Player player)) return false;
        if (!player.isUsingItem()) return false;
        ItemStack useStack = player.getUseItem();
        return PunchyConfig.isItemBlacklisted(useStack);
    }

    private static InteractionHand resolveHand(Player player, ItemStack stack) {
        // Always trust the live active hand first (handles offhand use)
        if (stack != null && stack == player.getUseItem()) {
            return player.getUsedItemHand();
        }

        return resolveHandBase(player, stack);
    }

    /**
     * Compares contents with the main hand first, so the main hand wins when both hands hold equal
     * stacks; it returns null when neither matches.
     */
    private static InteractionHand resolveHandBase(Player player, ItemStack stack) {
        if (player == null || stack == null) return null;
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        if (ItemStack.isSameItemSameComponents(main, stack)) {
            return InteractionHand.MAIN_HAND;
        } else if (ItemStack.isSameItemSameComponents(off, stack)) {
            return InteractionHand.OFF_HAND;
        } else {
            return null;
        }
    }

    /**
     * A true result keeps vanilla use values even while animations are suppressed.
     */
    private static boolean shouldPreserveUseProperties(ItemStack stack) {
        return shouldPreserveUsePropertiesBase(stack) || Hooks.keepsUseVisuals(stack);
    }

    private static boolean shouldPreserveUsePropertiesBase(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        // Shields, tridents, bows and crossbows are never preserved by the base rule, so
        // suppression zeroes them unless Hooks keeps their visuals.
        if (stack.getItem() instanceof ShieldItem) return false;
        if (stack.getItem() instanceof TridentItem) return false;
        if (stack.getItem() instanceof BowItem) return false;
        if (stack.getItem() instanceof CrossbowItem) return false;
        // While suppression is forced, only Hooks can preserve the use values.
        return !UseAnimationSuppressor.isForced();
    }
}
