/* Stand-in for Minecraft's ItemStack: an item and a map of named components. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;
    private final Map<String, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * There is no count here, so only the air item is empty; Minecraft also treats a count of zero
     * as empty.
     */
    public boolean isEmpty() { return item == Items.AIR; }
    public Item getItem() { return item; }
    public boolean is(Item other) { return item == other; }
    public boolean has(String component) { return components.containsKey(component); }
    public void set(String component, Object value) { components.put(component, value); }
    public int getUseDuration(LivingEntity entity) { return item.getUseDuration(this, entity); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(item)) + (components.isEmpty() ? "" : components); }
}
