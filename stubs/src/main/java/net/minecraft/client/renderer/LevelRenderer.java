/* Stand-in for Minecraft's LevelRenderer: renderLevel draws no terrain; it is the frame the mod's
 * hooks run in. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.resource.GraphicsResourceAllocator;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;

import org.joml.Matrix4f;

public class LevelRenderer {
    public void renderLevel(GraphicsResourceAllocator allocator, DeltaTracker deltaTracker, boolean renderBlockOutline, Camera camera,
                            GameRenderer gameRenderer, Matrix4f modelView, Matrix4f projection) {
        System.out.println("level rendered");
    }
}
