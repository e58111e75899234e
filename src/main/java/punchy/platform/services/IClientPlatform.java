/*
 * What the client side of the mod needs from the loader: key mappings, an end-of-tick hook and
 * resource reload listeners. PunchyClient finds the loader's implementation with ServiceLoader.
 */
package punchy.platform.services;

import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public interface IClientPlatform {
    void registerKeyMapping(KeyMapping mapping);

    void registerClientTickEnd(Consumer<Minecraft> handler);

    void registerReloadListener(ResourceLocation id, Consumer<ResourceManager> handler);
}
