/* Stand-in for Minecraft's MinecartRenderer. */
package net.minecraft.client.renderer.entity;

public class MinecartRenderer extends AbstractMinecartRenderer {
}
