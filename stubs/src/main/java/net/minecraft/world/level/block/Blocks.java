/* Stand-in for Minecraft's Blocks: the minecart contents. */
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block TNT = new Block("tnt");
    public static final Block CHEST = new Block("chest");
    public static final Block FURNACE = new Block("furnace");

    private Blocks() {
    }
}
