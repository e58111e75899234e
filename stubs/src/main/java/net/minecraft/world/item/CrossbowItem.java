/* Stand-in for Minecraft's CrossbowItem: charged when it holds a projectile. */
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class CrossbowItem extends Item {
    public static boolean isCharged(ItemStack stack) { return stack.has("charged_projectiles"); }

    public static int getChargeDuration(ItemStack stack, LivingEntity entity) { return 25; }

    @Override public int getUseDuration(ItemStack stack, LivingEntity entity) { return getChargeDuration(stack, entity) + 3; }
}
