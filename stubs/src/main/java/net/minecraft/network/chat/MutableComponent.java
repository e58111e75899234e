/* Stand-in for Minecraft's MutableComponent; translations come from the loaded language. */
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Style style;

    MutableComponent(String text, String key, Style style) {
        this.text = text;
        this.key = key;
        this.style = style;
    }

    /**
     * Returns a new component with the style replaced; Minecraft's version changes this component
     * and returns it.
     */
    public MutableComponent withStyle(Style style) { return new MutableComponent(text, key, style); }
    @Override public Style getStyle() { return style; }
    @Override public String getString() { return key == null ? text : Language.getInstance().getOrDefault(key); }
    @Override public String toString() { return getString(); }
}
