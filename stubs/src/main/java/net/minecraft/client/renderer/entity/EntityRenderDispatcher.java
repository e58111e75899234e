/* Stand-in for Minecraft's EntityRenderDispatcher, reduced to minecarts: renders one of a type with
 * the block it carries by default. */
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.state.MinecartRenderState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;

/**
 * Gives TNT, chest and furnace carts their block and other types air, and draws every type with
 * one minecart renderer.
 */
public class EntityRenderDispatcher {
    private final MinecartRenderer minecartRenderer = new MinecartRenderer();

    public void renderMinecart(EntityType<?> type, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        MinecartRenderState state = new MinecartRenderState();
        if (type == EntityType.TNT_MINECART) state.displayBlockState = Blocks.TNT.defaultBlockState();
        if (type == EntityType.CHEST_MINECART) state.displayBlockState = Blocks.CHEST.defaultBlockState();
        if (type == EntityType.FURNACE_MINECART) state.displayBlockState = Blocks.FURNACE.defaultBlockState();
        minecartRenderer.render(state, poseStack, bufferSource, packedLight);
    }
}
