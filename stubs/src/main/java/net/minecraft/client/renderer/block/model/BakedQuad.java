/* Stand-in for Minecraft's BakedQuad: one textured face of an item model, by its four corners. */
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record BakedQuad(float[][] corners, int tintIndex, TextureAtlasSprite sprite) {
}
