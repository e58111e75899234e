/* Stand-in for Minecraft's Font: every glyph 6 wide (7 in bold), lines 9 high. */
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;
    private final StringSplitter splitter = new StringSplitter(this);

    public int width(FormattedText text) {
        boolean bold = text instanceof Component c && c.getStyle().isBold();
        // Counts characters at 6 each, 7 if bold, not per-glyph game widths.
        return text.getString().length() * (bold ? 7 : 6);
    }

    public int width(String text) { return width(FormattedText.of(text)); }
    public StringSplitter getSplitter() { return splitter; }
}
