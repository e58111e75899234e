/* Stand-in for Minecraft's registries: ids to values and back, filled by the stand-in bootstrap. */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new LinkedHashMap<>();

    /**
     * A repeated id silently replaces the earlier value here, whereas Minecraft's registry rejects
     * a duplicate registration.
     */
    public <V extends T> V register(String id, V value) {
        ResourceLocation key = ResourceLocation.parse(id);
        byId.put(key, value);
        byValue.put(value, key);
        return value;
    }

    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(id == null ? null : byId.get(id)); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
}
