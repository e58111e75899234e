/* Stand-in for Minecraft's StringSplitter: greedy word wrap by the font's widths. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class StringSplitter {
    private final Font font;

    StringSplitter(Font font) {
        this.font = font;
    }

    /**
     * Unlike the game, a word wider than width is never broken, and newlines get no split of their
     * own.
     */
    public List<FormattedText> splitLines(String text, int width, Style style) {
        List<FormattedText> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.width(Component.literal(candidate).withStyle(style)) > width) {
                lines.add(FormattedText.of(line.toString()));
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        lines.add(FormattedText.of(line.toString()));
        return lines;
    }
}
