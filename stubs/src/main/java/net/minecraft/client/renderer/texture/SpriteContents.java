/* Stand-in for Minecraft's SpriteContents: the sprite's name. */
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record SpriteContents(ResourceLocation name) {
}
