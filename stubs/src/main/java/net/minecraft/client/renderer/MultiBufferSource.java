/* Stand-in for Minecraft's MultiBufferSource: BufferSource collects vertices per render type and
 * prints each batch when it ends. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

/**
 * Keeps transformed vertex positions per render type and drops colour; at endBatch it prints each
 * type's count and first position instead of drawing.
 */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<Vector3f>> batches = new LinkedHashMap<>();

        @Override public VertexConsumer getBuffer(RenderType type) {
            List<Vector3f> batch = batches.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                @Override public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
                    batch.add(pose.pose().transformPosition(new Vector3f(x, y, z)));
                    return this;
                }

                @Override public VertexConsumer setColor(int argb) { return this; }
            };
        }

        public void endBatch() {
            batches.forEach((type, vertices) -> {
                Vector3f first = vertices.isEmpty() ? new Vector3f() : vertices.get(0);
                System.out.printf(Locale.ROOT, "draw %s: %d vertices, first at (%.2f, %.2f, %.2f)%n",
                        type, vertices.size(), first.x, first.y, first.z);
            });
            batches.clear();
        }
    }
}
