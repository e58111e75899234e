/* Stand-in for Minecraft's ItemTransform: rotation in degrees, translation and scale. */
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

/**
 * Translates, rotates XYZ in degrees, then scales; Minecraft also mirrors it for the left hand.
 */
public record ItemTransform(Vector3fc rotation, Vector3fc translation, Vector3fc scale) {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1, 1, 1));

    public void apply(PoseStack poseStack) {
        poseStack.translate(translation.x(), translation.y(), translation.z());
        poseStack.last().pose().rotate(new Quaternionf().rotationXYZ((float) Math.toRadians(rotation.x()),
                (float) Math.toRadians(rotation.y()), (float) Math.toRadians(rotation.z())));
        poseStack.scale(scale.x(), scale.y(), scale.z());
    }

    @Override public String toString() { return "rotation " + rotation + " translation " + translation + " scale " + scale; }
}
