/* Stand-in for Minecraft's RenderType: a named batch. */
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Factories build a new instance per call; equal names compare equal, so same-texture batches
 * merge.
 */
public class RenderType {
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    public static RenderType guiTextured(ResourceLocation texture) { return new RenderType("gui_textured[" + texture + "]"); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) { return new RenderType("item_translucent[" + texture + "]"); }
    public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout[" + texture + "]"); }

    @Override public boolean equals(Object o) { return o instanceof RenderType r && r.name.equals(name); }
    @Override public int hashCode() { return name.hashCode(); }
    @Override public String toString() { return name; }
}
