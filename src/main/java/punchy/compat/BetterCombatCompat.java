/*
 * Optional Better Combat support: whether that mod is loaded, and whether its weapon registry has
 * attributes for a stack. Read reflectively, so the mod is not needed to build or run.
 */
package punchy.compat;

import java.lang.reflect.Method;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

public final class BetterCombatCompat {
    private static Method getAttributes;

    private BetterCombatCompat() {
    }

    public static boolean isAvailable() {
        return ModList.get().isLoaded("bettercombat");
    }

    /** True when Better Combat lists the stack as a weapon; false when it cannot be asked. */
    public static boolean isWeaponStack(ItemStack stack) {
        try {
            if (getAttributes == null) {
                getAttributes = Class.forName("net.bettercombat.logic.WeaponRegistry").getMethod("getAttributes", ItemStack.class);
            }
            return getAttributes.invoke(null, stack) != null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }
}
