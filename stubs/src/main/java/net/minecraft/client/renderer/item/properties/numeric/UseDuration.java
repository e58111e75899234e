/* Stand-in for Minecraft's use_duration item model property: ticks the owner has used the stack,
 * or the ticks remaining. */
package net.minecraft.client.renderer.item.properties.numeric;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public record UseDuration(boolean remaining) {
    public float get(ItemStack stack, ClientLevel level, LivingEntity owner, int seed) {
        if (owner == null || owner.getUseItem() != stack) return 0F;
        return remaining ? owner.getUseItemRemainingTicks() : stack.getUseDuration(owner) - owner.getUseItemRemainingTicks();
    }
}
