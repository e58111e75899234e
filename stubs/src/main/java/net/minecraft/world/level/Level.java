/* Stand-in for Minecraft's Level: the game time. */
package net.minecraft.world.level;

public abstract class Level {
    protected long gameTime;

    public long getGameTime() { return gameTime; }
}
