/* Stand-in for Minecraft's RenderPipeline and its Snippet. */
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
    public record Snippet(String name) {
    }
}
