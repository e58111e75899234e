/* Stand-in for Minecraft's Component: literal or translated text with a style. */
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, Style.EMPTY); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key, Style.EMPTY); }
}
