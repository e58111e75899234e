/* Stand-in for Minecraft's GuiGraphics: prints each draw call, its corners taken through the pose. */
package net.minecraft.client.gui;

import java.util.Locale;
import java.util.function.Function;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    private String at(float x, float y) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return String.format(Locale.ROOT, "(%.1f,%.1f)", p.x, p.y);
    }

    private void print(String what) { System.out.println("gui " + what); }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        print(String.format(Locale.ROOT, "fill %s-%s #%08X", at(x0, y0), at(x1, y1), argb));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        print(String.format(Locale.ROOT, "gradient %s-%s #%08X..#%08X", at(x0, y0), at(x1, y1), top, bottom));
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        print("text \"" + text.getString() + "\" at " + at(x, y) + (text.getStyle().isBold() ? " bold" : ""));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        Vector3f size = pose.last().pose().transformDirection(new Vector3f(16, 16, 0));
        print(String.format(Locale.ROOT, "item %s at %s size %.1f", stack, at(x, y), Math.abs(size.x)));
    }

    /**
     * Scissors are only printed, not stacked, so nested scissors are not intersected as in the
     * game.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) { print("scissor " + at(x0, y0) + "-" + at(x1, y1)); }
    public void disableScissor() { print("scissor off"); }

    /**
     * Nothing is drawn: the render type, texture size and color are ignored, and only target
     * corners, UV origin and source size are printed.
     */
    public void blit(Function<ResourceLocation, RenderType> type, ResourceLocation texture, int x, int y, float u, float v,
                     int width, int height, int srcWidth, int srcHeight, int texWidth, int texHeight, int color) {
        print("blit " + texture + " to " + at(x, y) + "-" + at(x + width, y + height) + " from " + u + "," + v + " size " + srcWidth + "x" + srcHeight);
    }
}
