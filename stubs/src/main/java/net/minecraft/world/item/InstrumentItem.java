/* Stand-in for Minecraft's InstrumentItem. */
package net.minecraft.world.item;

public class InstrumentItem extends Item {
    public InstrumentItem() {
        super(140);
    }
}
