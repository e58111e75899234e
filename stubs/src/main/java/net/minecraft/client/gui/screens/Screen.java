/* Stand-in for Minecraft's Screen: widgets, focus, and the input routing vanilla screens inherit. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/**
 * Keeps added widgets in order and draws them over a flat translucent fill. A click, with any
 * button, goes to the first widget whose isMouseOver accepts the point, and that widget becomes
 * focused. Keys and typed characters go to the focused widget, after Escape closes the screen.
 * Modifier state comes only from setModifiers, called by the host, where Minecraft's Screen reads
 * the keys from the window.
 */
public abstract class Screen {
    private static boolean shift;
    private static boolean control;
    private static boolean alt;

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;
    private boolean initialized;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    /** Host: the modifier keys held now. */
    public static void setModifiers(boolean shiftDown, boolean controlDown, boolean altDown) {
        shift = shiftDown;
        control = controlDown;
        alt = altDown;
    }

    public static boolean hasShiftDown() { return shift; }
    public static boolean hasControlDown() { return control; }
    public static boolean hasAltDown() { return alt; }
    /** Ctrl+V alone. */
    public static boolean isPaste(int key) { return key == 86 && control && !shift && !alt; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        if (!initialized) {
            initialized = true;
            widgets.clear();
            init();
        } else {
            repositionElements();
        }
    }

    protected void init() {
    }

    protected void repositionElements() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void removed() {
    }

    public void tick() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean shouldCloseOnEsc() { return true; }
    public boolean isPauseScreen() { return true; }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : widgets) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    public void mouseMoved(double mouseX, double mouseY) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                focused = widget;
                widget.onClick(mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) { return false; }
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }

    public boolean keyReleased(int key, int scanCode, int modifiers) { return false; }

    public boolean charTyped(char codeUnit, int modifiers) {
        return focused != null && focused.charTyped(codeUnit, modifiers);
    }
}
