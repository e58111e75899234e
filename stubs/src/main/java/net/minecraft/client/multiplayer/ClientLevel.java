/* Stand-in for Minecraft's ClientLevel: its game time advances once a tick. */
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public void tick() { gameTime++; }
}
