/* Stand-in for Minecraft's ResourceManagerReloadListener. */
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager manager);

    /**
     * Runs at once, without Minecraft's asynchronous reload stages.
     */
    @Override default void reload(ResourceManager manager) { onResourceManagerReload(manager); }
}
