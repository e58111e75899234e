/*
 * Opens the hand editor for the items the player holds, with the prefs file in the config dir that
 * keeps its values between openings.
 */
package punchy.client.menu.mc;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

import punchy.client.menu.core.ItemKey;
import punchy.client.menu.core.ui.HandEditorModel;
import punchy.client.menu.core.ui.Prefs;

public final class PagesWiring {
    private PagesWiring() {
    }

    public static Prefs prefs() {
        return new Prefs(FMLPaths.CONFIGDIR.get().resolve("punchy-hand-editor.properties"));
    }

    /** Does nothing without a player or while an editor is already shown. */
    public static void open(Minecraft mc) {
        if (mc.player == null || HandEditorScreen.editorShown()) return;
        mc.setScreen(new HandEditorScreen(mc.screen,
                new HandEditorModel(key(mc.player.getMainHandItem()), key(mc.player.getOffhandItem()))));
    }

    private static ItemKey key(ItemStack stack) {
        return stack.isEmpty() ? null : new ItemKey(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
    }
}
