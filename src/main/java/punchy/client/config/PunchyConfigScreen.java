/*
 * The mod's config screen, opened from the mod list: one toggle per switch, an edit box for the
 * item blacklist (ids separated by commas) and Done, which saves and returns to the parent.
 */
package punchy.client.config;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import punchy.config.PunchyConfig;

/**
 * Edits the config on a copy. The toggles flip entries of a boolean array that is read once when
 * the screen is built, and the blacklist box starts from the saved text. Nothing reaches
 * PunchyConfig until onClose, which saves all the values in one call.
 */
public class PunchyConfigScreen extends Screen {
    private final Screen parent;
    private final boolean[] values = {
            PunchyConfig.isModEnabled(), PunchyConfig.disableEnhancedFireArmEffects(), PunchyConfig.isBetterCombatCompatEnabled()};
    /**
     * The order must match values and the argument order of PunchyConfig.save in onClose, since
     * index i is toggle i.
     */
    private static final String[] KEYS = {
            "punchy.config.mod_enabled", "punchy.config.disable_enhanced_fire_arm_effects", "punchy.config.better_combat_compat"};
    private EditBox blacklist;

    public PunchyConfigScreen(Screen parent) {
        super(Component.translatable("punchy.config.title"));
        this.parent = parent;
    }

    @Override protected void init() {
        int x = width / 2 - 100;
        for (int i = 0; i < KEYS.length; i++) {
            // A per-iteration copy is needed because the lambda cannot capture the changing loop
            // variable.
            int index = i;
            addRenderableWidget(Button.builder(label(index), button -> {
                values[index] = !values[index];
                button.setMessage(label(index));
            }).bounds(x, 40 + 24 * i, 200, 20).build());
        }
        blacklist = new EditBox(font, x, 124, 200, 20, Component.translatable("punchy.config.item_blacklist"));
        blacklist.setMaxLength(1024);
        blacklist.setValue(PunchyConfig.itemBlacklistText());
        addRenderableWidget(blacklist);
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose()).bounds(x, height - 28, 200, 20).build());
    }

    /**
     * Built as literal text from the two translations, so the label shows the state at the moment
     * it is built. It must be rebuilt after each flip.
     */
    private Component label(int index) {
        return Component.literal(Component.translatable(KEYS[index]).getString() + ": "
                + Component.translatable(values[index] ? "options.on" : "options.off").getString());
    }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 15, 0xFFFFFFFF);
        graphics.drawString(font, Component.translatable("punchy.config.item_blacklist"), width / 2 - 100, 112, 0xFFA0A0A0, false);
    }

    /** Saves what the screen shows and goes back to the parent screen. */
    @Override public void onClose() {
        // Screen also routes Escape here, so leaving with Escape saves just as Done does.
        PunchyConfig.save(values[0], values[1], values[2], blacklist.getValue());
        minecraft.setScreen(parent);
    }
}
