/* Stand-in for Minecraft's PreparableReloadListener, reduced to a plain reload call. */
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
