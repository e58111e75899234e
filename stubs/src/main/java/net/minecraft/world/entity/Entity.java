/* Stand-in for Minecraft's Entity: the level it is in. */
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Entity {
    protected Level level;
    private boolean onFire;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public boolean isOnFire() { return onFire; }
    public void setSharedFlagOnFire(boolean onFire) { this.onFire = onFire; }
}
