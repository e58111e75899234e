/* Stand-in for Minecraft's Window: a fixed gui-scaled size. */
package com.mojang.blaze3d.platform;

public class Window {
    public double getGuiScale() { return 2.0; }
    public int getGuiScaledWidth() { return 320; }
    public int getGuiScaledHeight() { return 240; }
}
