/* Stand-in for Minecraft's GameNarrator: prints what it would say. */
package net.minecraft.client;

public class GameNarrator {
    public boolean isActive() { return true; }
    public void sayNow(String text) { System.out.println("narrator: " + text); }
}
