/* Stand-in for Minecraft's RenderPipelines: the snippet and private register the accessor reaches. */
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class RenderPipelines {
    private static final RenderPipeline.Snippet MATRICES_COLOR_FOG_LIGHT_DIR_SNIPPET = new RenderPipeline.Snippet("matrices_color_fog_light_dir");
    private static final List<RenderPipeline> PIPELINES = new ArrayList<>();

    private static RenderPipeline register(RenderPipeline pipeline) {
        PIPELINES.add(pipeline);
        return pipeline;
    }
}
