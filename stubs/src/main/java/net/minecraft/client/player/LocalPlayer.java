/* Stand-in for Minecraft's LocalPlayer: the player this client controls. */
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level) {
        super(level);
    }
}
