/* Stand-in for NeoForge's AddClientReloadListenersEvent. */
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;

public class AddClientReloadListenersEvent extends Event {
    private final Map<ResourceLocation, PreparableReloadListener> listeners = new LinkedHashMap<>();

    public void addListener(ResourceLocation id, PreparableReloadListener listener) { listeners.put(id, listener); }
    public Map<ResourceLocation, PreparableReloadListener> getListeners() { return listeners; }
}
