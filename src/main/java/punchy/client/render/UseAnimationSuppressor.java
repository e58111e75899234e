/*
 * Per-hand use animation state that the use_duration mixins read: whether vanilla's use values are
 * suppressed for a hand, and the anchors recorded when the mod's use clip starts the mesh
 * animation (game time and remaining use ticks). -1 means no anchor.
 */
package punchy.client.render;

import java.util.Arrays;

import net.minecraft.world.InteractionHand;

public final class UseAnimationSuppressor {
    private static final boolean[] SUPPRESSED = new boolean[2];
    private static final long[] RELEASE_START_TICK = {-1, -1};
    private static final int[] RELEASE_START_REMAINING = {-1, -1};
    private static final int[] MESH_START_REMAINING = {-1, -1};
    private static boolean forced;

    private UseAnimationSuppressor() {
    }

    public static boolean isForced() { return forced; }
    public static void force(boolean value) { forced = value; }

    public static boolean isSuppressed(InteractionHand hand) { return SUPPRESSED[hand.ordinal()]; }
    public static void setSuppressed(InteractionHand hand, boolean value) { SUPPRESSED[hand.ordinal()] = value; }

    /** Records both anchors for the hand at this game time and remaining use count. */
    public static void anchor(InteractionHand hand, long gameTime, int remainingTicks) {
        RELEASE_START_TICK[hand.ordinal()] = gameTime;
        RELEASE_START_REMAINING[hand.ordinal()] = remainingTicks;
        MESH_START_REMAINING[hand.ordinal()] = remainingTicks;
    }

    public static void clearReleaseStart() {
        Arrays.fill(RELEASE_START_TICK, -1);
        Arrays.fill(RELEASE_START_REMAINING, -1);
    }

    public static void clearMeshStart() {
        Arrays.fill(MESH_START_REMAINING, -1);
    }

    public static long getReleaseStartTick(InteractionHand hand) { return RELEASE_START_TICK[hand.ordinal()]; }
    public static int getReleaseStartRemainingTicks(InteractionHand hand) { return RELEASE_START_REMAINING[hand.ordinal()]; }
    public static int getMeshStartRemainingTicks(InteractionHand hand) { return MESH_START_REMAINING[hand.ordinal()]; }

    /** The mesh anchor of whichever hand has one, main hand first. */
    public static int getMeshStartRemainingTicks() {
        return MESH_START_REMAINING[0] >= 0 ? MESH_START_REMAINING[0] : MESH_START_REMAINING[1];
    }
}
