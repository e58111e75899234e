/*
 * Optional Sword Blocking Mechanics support: whether that mod is loaded, and its EventResult.PASS,
 * read reflectively so the mod is not needed to build or run.
 */
package punchy.compat;

import net.neoforged.fml.ModList;

public final class SwordBlockingMechanicsCompat {
    private SwordBlockingMechanicsCompat() {
    }

    public static boolean isAvailable() {
        return ModList.get().isLoaded("swordblockingmechanics");
    }

    /** EventResult.PASS of that mod, or null when it cannot be read. */
    public static Object getEventResultPass() {
        try {
            return Class.forName("fuzs.puzzleslib.api.event.v1.core.EventResult").getField("PASS").get(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
