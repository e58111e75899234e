/* Stand-in for Minecraft's AbstractBoat. */
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;

public abstract class AbstractBoat extends Entity {
    protected AbstractBoat() {
        // Its level() gives null.
        super(null);
    }
}
