/* Stand-in for the Modefite Item Definitions mod's use-duration property resolver: ticks the entity
 * has used the stack, or the ticks remaining when its definition says so. */
package timmychips.modefiteitemdefinitions.property.resolver.rangeentry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class UseDurationFloat {
    /** The property's definition: whether it reads remaining ticks. */
    public record Definition(boolean useRemaining) {
    }

    public float getValue(ItemStack stack, LivingEntity entity, Definition definition) {
        if (entity == null || entity.getUseItem() != stack) return 0F;
        int remaining = entity.getUseItemRemainingTicks();
        return definition.useRemaining() ? remaining : stack.getUseDuration(entity) - remaining;
    }
}
