/*
 * Decides how a drawn bow is turned in the left hand. A bow model that lies on one side of its
 * middle plane is seen from behind when the left hand mirrors the right hand's pose, so that
 * mirrored pose is turned half a turn about y. A left pose of the pack's own is left alone.
 */
package punchy.client.render;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class LeftBowSide {
    /** The middle plane of an item model, in model units. */
    private static final float MIDDLE_Z = 0.5F;

    private LeftBowSide() {
    }

    /** The turned left rotation, or null when the left pose is not the right pose mirrored. */
    public static Vector3f turned(Vector3fc left, Vector3fc right) {
        if (left.x() != right.x() || left.y() != -right.y() || left.z() != -right.z()) return null;
        float y = left.y() + 180F;
        return new Vector3f(left.x(), y > 180F ? y - 360F : y, left.z());
    }

    /** True when the model's depth lies wholly on one side of the middle plane. */
    public static boolean isOneSided(float minZ, float maxZ) {
        return minZ >= MIDDLE_Z || maxZ <= MIDDLE_Z;
    }
}
