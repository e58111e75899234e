/* Stand-in for Minecraft's ItemModelResolver: item definitions (assets/<ns>/items/<id>.json) are read
 * on reload into model trees of three node types, "minecraft:model" (sprite layers, per-context
 * display transforms, z extents), "minecraft:condition" on "minecraft:using_item", and
 * "minecraft:range_dispatch" on "minecraft:use_duration", which reads UseDuration.get as vanilla does. */
package net.minecraft.client.renderer.item;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.item.properties.numeric.UseDuration;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * reload parses each registered item's definition into a tree of node lambdas keyed by item id.
 * updateForTopItem clears the output and lets that tree fill it, picking branches from the
 * holder's use state.
 */
public class ItemModelResolver {
    private static final RenderType ITEM_SHEET = RenderType.itemEntityTranslucentCull(ResourceLocation.withDefaultNamespace("textures/atlas/items.png"));
    private final Map<ResourceLocation, Node> models = new HashMap<>();

    interface Node {
        void update(ItemStackRenderState out, ItemStack stack, ItemDisplayContext context, ClientLevel level, LivingEntity entity, int seed);
    }

    public void reload(ResourceManager manager) {
        models.clear();
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            manager.getResource(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "items/" + id.getPath() + ".json")).ifPresent(resource -> {
                try (Reader reader = resource.openAsReader()) {
                    models.put(id, parse(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("model")));
                } catch (Exception e) {
                    System.err.println("Bad item definition " + id + " in " + resource.sourcePackId() + ": " + e);
                }
            });
        }
    }

    public void updateForLiving(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext, LivingEntity entity) {
        updateForTopItem(output, stack, displayContext, entity.level(), entity, 0);
    }

    public void updateForTopItem(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext, Level level, LivingEntity entity, int seed) {
        output.clear();
        output.displayContext = displayContext;
        // The tree is found by the item's registry id; Minecraft reads the stack's item_model
        // component, so a stack with a changed model component still gets its item's definition
        // here.
        Node node = stack.isEmpty() ? null : models.get(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        if (node != null) node.update(output, stack, displayContext, level instanceof ClientLevel client ? client : null, entity, seed);
    }

    private static Node parse(JsonObject json) {
        String type = json.get("type").getAsString();
        switch (type) {
            case "minecraft:condition": {
                Node onTrue = parse(json.getAsJsonObject("on_true"));
                Node onFalse = parse(json.getAsJsonObject("on_false"));
                return (out, stack, context, level, entity, seed) ->
                        (entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? onTrue : onFalse)
                                .update(out, stack, context, level, entity, seed);
            }
            case "minecraft:range_dispatch": {
                UseDuration property = new UseDuration(json.has("remaining") && json.get("remaining").getAsBoolean());
                float scale = json.has("scale") ? json.get("scale").getAsFloat() : 1F;
                List<Float> thresholds = new ArrayList<>();
                List<Node> entries = new ArrayList<>();
                for (JsonElement entry : json.getAsJsonArray("entries")) {
                    thresholds.add(entry.getAsJsonObject().get("threshold").getAsFloat());
                    entries.add(parse(entry.getAsJsonObject().getAsJsonObject("model")));
                }
                Node fallback = parse(json.getAsJsonObject("fallback"));
                return (out, stack, context, level, entity, seed) -> {
                    float value = property.get(stack, level, entity, seed) * scale;
                    Node chosen = fallback;
                    // Entries are scanned in file order and the last one whose threshold the value
                    // reaches wins; Minecraft sorts entries by threshold first.
                    for (int i = 0; i < entries.size(); i++) if (value >= thresholds.get(i)) chosen = entries.get(i);
                    chosen.update(out, stack, context, level, entity, seed);
                };
            }
            case "minecraft:model":
                return model(json);
            default:
                throw new IllegalArgumentException("unknown item model type " + type);
        }
    }

    /**
     * Sprite layers and display transforms are read inline, where Minecraft's model node names a
     * model file holding them.
     */
    private static Node model(JsonObject json) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (JsonElement layer : json.getAsJsonArray("layers")) {
            sprites.add(new TextureAtlasSprite(new SpriteContents(ResourceLocation.parse(layer.getAsString()))));
        }
        Map<String, ItemTransform> display = new HashMap<>();
        if (json.has("display")) {
            json.getAsJsonObject("display").entrySet().forEach(e -> {
                JsonObject t = e.getValue().getAsJsonObject();
                display.put(e.getKey(), new ItemTransform(vector(t, "rotation", 0), vector(t, "translation", 0), vector(t, "scale", 1)));
            });
        }
        JsonArray z = json.has("extents_z") ? json.getAsJsonArray("extents_z") : null;
        float minZ = z == null ? 7.5F / 16 : z.get(0).getAsFloat();
        float maxZ = z == null ? 8.5F / 16 : z.get(1).getAsFloat();
        return (out, stack, context, level, entity, seed) -> {
            ItemStackRenderState.LayerRenderState layer = out.newLayer();
            layer.setRenderType(ITEM_SHEET);
            layer.setTransform(display.getOrDefault(context.getSerializedName(), ItemTransform.NO_TRANSFORM));
            layer.setExtents(() -> new Vector3f[]{new Vector3f(0, 0, minZ), new Vector3f(1, 1, maxZ)});
            layer.setParticleIcon(sprites.get(0));
            for (TextureAtlasSprite sprite : sprites) {
                // One full square per sprite, and no foil; Minecraft's generated item models have
                // front, back and edge faces.
                layer.prepareQuadList().add(new BakedQuad(new float[][]{{0, 0, maxZ}, {1, 0, maxZ}, {1, 1, maxZ}, {0, 1, maxZ}}, -1, sprite));
            }
        };
    }

    private static Vector3f vector(JsonObject json, String name, float fallback) {
        if (!json.has(name)) return new Vector3f(fallback);
        JsonArray a = json.getAsJsonArray(name);
        return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
    }
}
