/* Stand-in for Minecraft's Item: how long it can be used. */
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;

public class Item {
    private final int useDuration;

    public Item() {
        this(0);
    }

    public Item(int useDuration) {
        this.useDuration = useDuration;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) { return useDuration; }
}
