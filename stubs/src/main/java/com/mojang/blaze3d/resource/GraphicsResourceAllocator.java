/* Stand-in for Minecraft's GraphicsResourceAllocator. */
package com.mojang.blaze3d.resource;

public interface GraphicsResourceAllocator {
}
