/*
 * Client start of the mod: finds the loader's platform service and registers through it the
 * reload listeners, the key mapping that opens the hand editor, and the end-of-tick work.
 */
package punchy.client;

import java.util.ServiceLoader;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import punchy.client.animation.PunchyAnimationManager;
import punchy.client.menu.mc.PagesWiring;
import punchy.client.render.CreatureBucketAnimator;
import punchy.client.render.PunchyArmRenderer;
import punchy.client.state.UseItemStateMachine;
import punchy.platform.services.IClientPlatform;

public final class PunchyClient {
    /** H opens the hand editor. */
    public static final KeyMapping OPEN_HAND_EDITOR = new KeyMapping("key.punchy.hand_editor", 72, "key.categories.punchy");

    private PunchyClient() {
    }

    public static void init() {
        IClientPlatform platform = ServiceLoader.load(IClientPlatform.class, PunchyClient.class.getClassLoader()).findFirst().orElseThrow();
        platform.registerReloadListener(ResourceLocation.fromNamespaceAndPath("punchy", "creature_buckets"), CreatureBucketAnimator::onResourceReload);
        platform.registerReloadListener(ResourceLocation.fromNamespaceAndPath("punchy", "animations"), PunchyAnimationManager::onResourceReload);
        platform.registerReloadListener(ResourceLocation.fromNamespaceAndPath("punchy", "arm_transforms"), PunchyArmRenderer::onResourceReload);
        platform.registerKeyMapping(OPEN_HAND_EDITOR);
        platform.registerClientTickEnd(PunchyClient::onClientTickEnd);
    }

    private static void onClientTickEnd(Minecraft mc) {
        while (OPEN_HAND_EDITOR.consumeClick()) {
            PagesWiring.open(mc);
        }
        UseItemStateMachine.tick(mc);
    }
}
