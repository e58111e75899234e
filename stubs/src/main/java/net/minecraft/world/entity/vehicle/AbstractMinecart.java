/* Stand-in for Minecraft's AbstractMinecart. */
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;

public abstract class AbstractMinecart extends Entity {
    protected AbstractMinecart() {
        // Its level() gives null.
        super(null);
    }
}
