/* Stand-in for Better Combat's weapon registry: item ids listed as weapons (system property
 * punchy.bettercombat.weapons, ids separated by commas) have attributes, others have none. */
package net.bettercombat.logic;

import java.util.Arrays;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public final class WeaponRegistry {
    private WeaponRegistry() {
    }

    public static Object getAttributes(ItemStack stack) {
        String id = String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        return Arrays.asList(System.getProperty("punchy.bettercombat.weapons", "minecraft:iron_sword").split(",")).contains(id) ? "weapon " + id : null;
    }
}
