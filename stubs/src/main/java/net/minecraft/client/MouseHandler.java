/* Stand-in for Minecraft's MouseHandler: the pointer in gui coordinates. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class MouseHandler {
    private double x;
    private double y;

    public void setPos(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getScaledXPos(Window window) { return x; }
    public double getScaledYPos(Window window) { return y; }
}
