/* Stand-in for Minecraft's Language: en_us.json of every resource pack, later packs winning. */
package net.minecraft.locale;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    /**
     * Only en_us is read here; Minecraft also loads the selected language on top of it.
     */
    public static void load(ResourceManager manager) {
        INSTANCE.entries.clear();
        for (String namespace : manager.getNamespaces()) {
            for (Resource resource : manager.getResourceStack(ResourceLocation.fromNamespaceAndPath(namespace, "lang/en_us.json"))) {
                try (Reader reader = resource.openAsReader()) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(e -> INSTANCE.entries.put(e.getKey(), e.getValue().getAsString()));
                } catch (Exception e) {
                    System.err.println("Bad language file in " + resource.sourcePackId() + ": " + e);
                }
            }
        }
    }
}
