/*
 * Extension points for other mods: a registered predicate that accepts a stack keeps that stack's
 * vanilla use visuals while the mod suppresses use animations.
 */
package punchy.client.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public final class Hooks {
    private static final List<Predicate<ItemStack>> KEEPS_USE_VISUALS = new CopyOnWriteArrayList<>();

    private Hooks() {
    }

    public static void registerKeepsUseVisuals(Predicate<ItemStack> predicate) {
        KEEPS_USE_VISUALS.add(predicate);
    }

    public static boolean keepsUseVisuals(ItemStack stack) {
        return KEEPS_USE_VISUALS.stream().anyMatch(predicate -> predicate.test(stack));
    }
}
