/* Stand-in for Minecraft's AbstractWidget: a box with a message that takes clicks, keys and text. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void setMessage(Component message) { this.message = message; }
    public Component getMessage() { return message; }
    /**
     * Unlike the game, which also requires the widget to be active and visible, only the box is
     * checked.
     */
    public boolean isMouseOver(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }
    public abstract void onClick(double mx, double my);
    public boolean keyPressed(int key, int scanCode, int modifiers) { return false; }
    public boolean charTyped(char c, int modifiers) { return false; }
    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
