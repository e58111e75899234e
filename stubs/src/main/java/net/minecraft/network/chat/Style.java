/* Stand-in for Minecraft's Style: font and bold. */
package net.minecraft.network.chat;

import net.minecraft.resources.ResourceLocation;

public record Style(ResourceLocation font, boolean bold) {
    public static final Style EMPTY = new Style(null, false);

    public Style withFont(ResourceLocation font) { return new Style(font, bold); }
    /**
     * A null argument throws on unboxing here; Minecraft's Style treats null as unset.
     */
    public Style withBold(Boolean bold) { return new Style(font, bold); }
    public boolean isBold() { return bold; }
}
