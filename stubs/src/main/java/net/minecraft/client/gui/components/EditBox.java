/* Stand-in for Minecraft's EditBox: a one-line text field; typing appends, backspace deletes. */
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Appends every typed character and deletes the last on backspace; Minecraft's EditBox edits at a
 * cursor, supports selection and filters characters.
 */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setValue(String value) { this.value = value.length() > maxLength ? value.substring(0, maxLength) : value; }
    public String getValue() { return value; }

    @Override public void onClick(double mx, double my) {
    }

    @Override public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override public boolean charTyped(char c, int modifiers) {
        setValue(value + c);
        return true;
    }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.drawString(Minecraft.getInstance().font, Component.literal(value), x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
