/*
 * Keeps the camera and copies of the world matrices of the frame being drawn, for attaching the
 * fishing line to the first-person hand.
 */
package punchy.client.render;

import net.minecraft.client.Camera;

import org.joml.Matrix4f;

public final class FishingLineAttachment {
    private static Camera camera;
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();

    private FishingLineAttachment() {
    }

    public static void beginWorld(Camera frameCamera, Matrix4f modelView, Matrix4f projection) {
        camera = frameCamera;
        MODEL_VIEW.set(modelView);
        PROJECTION.set(projection);
    }
}
