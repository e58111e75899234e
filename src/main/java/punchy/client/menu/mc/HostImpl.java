/*
 * The game as the hand editor's host: text through a language, the gui size from the window.
 */
package punchy.client.menu.mc;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;

import punchy.client.menu.core.Host;

final class HostImpl implements Host {
    private final Minecraft minecraft;
    private final Language language;

    /** A null language means the game's current one. */
    HostImpl(Minecraft minecraft, Language language) {
        this.minecraft = minecraft;
        this.language = language;
    }

    @Override public String translate(String key) {
        return (language != null ? language : Language.getInstance()).getOrDefault(key);
    }

    @Override public int width() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    @Override public int height() {
        return minecraft.getWindow().getGuiScaledHeight();
    }
}
