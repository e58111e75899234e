/* Stand-in for Minecraft's Block. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final BlockState state = new BlockState(this);

    public Block(String id) {
        this.id = id;
    }

    public BlockState defaultBlockState() { return state; }
    /**
     * Prints minecraft:id, while Minecraft's prints Block{minecraft:id}.
     */
    @Override public String toString() { return "minecraft:" + id; }
}
