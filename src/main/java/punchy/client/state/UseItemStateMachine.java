/*
 * Follows the local player's item use each client tick. While an item with a use clip
 * (use_<item>, e.g. use_bow) is in use, the pose handler plays that clip and the hand's vanilla
 * use values stay suppressed until the clip's start_mesh_animation effect begins; then the release
 * and mesh anchors are recorded. When the use stops, the clip stops and the anchors clear.
 */
package punchy.client.state;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.ItemStack;

import punchy.client.animation.PunchyAnimationManager;
import punchy.client.animation.data.AnimationClip;
import punchy.client.render.UseAnimationSuppressor;
import punchy.config.PunchyConfig;

public final class UseItemStateMachine {
    private static final float TICK_SECONDS = 1F / 20F;
    /** The clip this machine started; a clip played by the debug command only advances. */
    private static AnimationClip useClip;

    private UseItemStateMachine() {
    }

    /** True while the mod is enabled and that hand is using a goat horn. */
    public static boolean shouldMaskVanillaHornUse(Player player, InteractionHand hand) {
        return PunchyConfig.isModEnabled() && player.isUsingItem() && player.getUsedItemHand() == hand
                && player.getUseItem().getItem() instanceof InstrumentItem;
    }

    public static void tick(Minecraft mc) {
        Player player = mc.player;
        AnimationClip clip = null;
        if (player != null && player.isUsingItem() && PunchyConfig.isModEnabled()
                && !PunchyConfig.isItemBlacklisted(player.getUseItem())) {
            clip = PunchyAnimationManager.clip("use_" + BuiltInRegistries.ITEM.getKey(player.getUseItem().getItem()).getPath());
        }
        var pose = PunchyAnimationManager.POSE_HANDLER;
        if (clip == null) {
            if (useClip != null && pose.getCurrentClip() == useClip) pose.stop();
            else if (pose.isPlaying()) pose.advance(TICK_SECONDS);
            if (useClip != null) clear();
            useClip = null;
            return;
        }
        InteractionHand hand = player.getUsedItemHand();
        if (useClip != clip || pose.getCurrentClip() != clip) {
            useClip = clip;
            pose.play(clip);
        } else {
            pose.advance(TICK_SECONDS);
        }
        boolean started = !clip.hasEffectAny("start_mesh_animation") || clip.isEffectActive("start_mesh_animation", pose.getCurrentTime());
        UseAnimationSuppressor.setSuppressed(hand, !started);
        if (started && UseAnimationSuppressor.getReleaseStartTick(hand) < 0) {
            UseAnimationSuppressor.anchor(hand, player.level().getGameTime(), player.getUseItemRemainingTicks());
        }
    }

    private static void clear() {
        for (InteractionHand hand : InteractionHand.values()) UseAnimationSuppressor.setSuppressed(hand, false);
        UseAnimationSuppressor.clearReleaseStart();
        UseAnimationSuppressor.clearMeshStart();
    }

    /** What the debug command prints of the use state. */
    public static String describe(Minecraft mc) {
        Player player = mc.player;
        StringBuilder out = new StringBuilder("using ").append(player != null && player.isUsingItem() ? player.getUseItem() : "nothing");
        var pose = PunchyAnimationManager.POSE_HANDLER;
        out.append(", clip ").append(pose.isPlaying() ? pose.getCurrentClip().name() + " at " + pose.getCurrentTime() + "s" : "none");
        for (InteractionHand hand : InteractionHand.values()) {
            out.append(", ").append(hand).append(UseAnimationSuppressor.isSuppressed(hand) ? " suppressed" : "")
                    .append(" anchor ").append(UseAnimationSuppressor.getReleaseStartTick(hand))
                    .append('/').append(UseAnimationSuppressor.getReleaseStartRemainingTicks(hand));
        }
        return out.toString();
    }
}
