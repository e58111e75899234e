/* Stand-in for Minecraft's Pack: its position in the pack list. */
package net.minecraft.server.packs.repository;

public final class Pack {
    private Pack() {
    }

    public enum Position { TOP, BOTTOM }
}
