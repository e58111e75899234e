/* Stand-in for Minecraft's PackSource. */
package net.minecraft.server.packs.repository;

public enum PackSource { DEFAULT, BUILT_IN }
