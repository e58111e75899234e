/*
 * Holds the animation clips loaded from the packs (reloaded with resources) and the pose handler
 * that plays one clip at a time for the first-person arms.
 */
package punchy.client.animation;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import punchy.client.animation.data.AnimationClip;

/**
 * Keeps every animation clip found under the punchy namespace's animations folder, keyed by file
 * base name, and the one shared pose handler that plays them. onResourceReload rebuilds the map
 * from scratch on each resource reload and stops playback, so the handler is not left holding a
 * clip from the old set. clip looks clips up by name for callers such as the debug command, which
 * hand them to POSE_HANDLER.play. Playback time moves only when something calls advance.
 */
public final class PunchyAnimationManager {
    public static final PoseHandler POSE_HANDLER = new PoseHandler();
    private static final Map<String, AnimationClip> CLIPS = new HashMap<>();

    private PunchyAnimationManager() {
    }

    public static boolean isClipNamed(AnimationClip clip, String name) {
        return clip != null && clip.name().equals(name);
    }

    /** The loaded clip of that name, or null. */
    public static AnimationClip clip(String name) {
        return CLIPS.get(name);
    }

    public static void onResourceReload(ResourceManager resourceManager) {
        CLIPS.clear();
        POSE_HANDLER.stop();
        Map<ResourceLocation, Resource> found = resourceManager.listResources("animations",
                id -> id.getNamespace().equals("punchy") && id.getPath().endsWith(".json"));
        found.forEach((id, resource) -> {
            String path = id.getPath();
            // Strips the folders and the extension, so animations/fx/jab.json gives jab. Files
            // with the same base name in different subfolders share one key, and the one put last
            // replaces the other.
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length());
            try (Reader reader = resource.openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                List<AnimationClip.Effect> effects = new ArrayList<>();
                // A missing effects array or field makes Gson throw or return null, and either
                // case ends in the catch below. The clip is put only after every effect has
                // parsed, so no half-read clip is kept.
                for (JsonElement element : json.getAsJsonArray("effects")) {
                    JsonObject effect = element.getAsJsonObject();
                    effects.add(new AnimationClip.Effect(effect.get("name").getAsString(),
                            effect.get("start").getAsFloat(), effect.get("end").getAsFloat()));
                }
                CLIPS.put(name, new AnimationClip(name, json.get("length").getAsFloat(), effects));
            } catch (Exception e) {
                LogUtils.getLogger().error("Punchy: bad animation clip {}", id, e);
            }
        });
    }

    /** Plays one clip: its time runs from 0 and holds at the clip's length. */
    public static final class PoseHandler {
        private AnimationClip currentClip;
        private float currentTime;

        public AnimationClip getCurrentClip() { return currentClip; }
        public boolean isPlaying() { return currentClip != null; }
        public float getCurrentTime() { return currentTime; }

        public void play(AnimationClip clip) {
            currentClip = clip;
            currentTime = 0F;
        }

        public void stop() {
            currentClip = null;
            currentTime = 0F;
        }

        public void advance(float seconds) {
            // Clamps at the clip's end instead of looping or stopping. With length 1.5 and time
            // 1.4, advancing by 0.2 gives 1.5, and isPlaying stays true until stop is called.
            if (currentClip != null) currentTime = Math.min(currentClip.length(), currentTime + seconds);
        }
    }
}
