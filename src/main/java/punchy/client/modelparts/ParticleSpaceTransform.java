/*
 * Keeps the world matrices of the frame being drawn, to turn points in first-person hand space
 * (view space) into camera-relative world space.
 */
package punchy.client.modelparts;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class ParticleSpaceTransform {
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();

    private ParticleSpaceTransform() {
    }

    public static void world(Matrix4f modelView, Matrix4f projection) {
        MODEL_VIEW.set(modelView);
        PROJECTION.set(projection);
    }

    /** The hand-space point in camera-relative world space. */
    public static Vector3f handToWorld(Vector3f handPoint) {
        return new Matrix4f(MODEL_VIEW).setTranslation(0F, 0F, 0F).invert().transformPosition(new Vector3f(handPoint));
    }
}
