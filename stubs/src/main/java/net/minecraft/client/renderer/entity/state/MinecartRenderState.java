/* Stand-in for Minecraft's MinecartRenderState: the block a minecart carries and its offset. */
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class MinecartRenderState extends EntityRenderState {
    public BlockState displayBlockState = Blocks.AIR.defaultBlockState();
    public int displayOffset = 6;
}
