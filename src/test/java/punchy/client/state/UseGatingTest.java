/*
 * Checks the use duration reported while an item is in use: zero until the pose clip starts and
 * then counted from its anchor, crossbow charge scaled onto the shown window, and zero for the
 * goat horn. It also covers vanilla counts when the item is blacklisted or the mod disabled, and
 * forced suppression that a Hooks predicate can opt out of. Game state carries across the
 * assertPrints calls within one test.
 */
package punchy.client.state;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import punchy.TestGame;
import punchy.client.api.Hooks;
import punchy.client.render.UseAnimationSuppressor;
import punchy.config.PunchyConfig;

class UseGatingTest {
    @BeforeEach
    void setUp() {
        TestGame.reset();
    }

    private static void assertPrints(String expected, String... actions) {
        String out = TestGame.run(actions);
        assertTrue(out.contains(expected), () -> "expected " + expected + " in\n" + out);
    }

    @Test
    void bowDrawReadsZeroUntilTheClipStartsThenCountsFromTheAnchor() {
        assertPrints("use_duration 0.0", "hold main minecraft:bow", "use main", "tick 3", "usedur");
        // Eight ticks in all read 2, so the anchor was at tick six.
        assertPrints("use_duration 2.0", "tick 5", "usedur");
        assertPrints("modefite use duration 2.0", "modefite");
        assertPrints("/71994, OFF_HAND", "command punchy use");
        // Stopping the use and running one tick set the anchor back to -1/-1.
        assertPrints("MAIN_HAND anchor -1/-1", "stop", "tick", "command punchy use");
    }

    @Test
    void modefiteReadsZeroBeforeTheClipStarts() {
        assertPrints("modefite use duration 0.0", "hold main minecraft:bow", "use main", "tick 3", "modefite");
    }

    @Test
    void crossbowChargeIsMappedOntoTheShownWindow() {
        // anchor at 24 remaining, charge ends at 3: 5 of 21 ticks shown give 5/21 of the 25 charge ticks
        assertPrints("use_duration 5.952381", "hold main minecraft:crossbow", "use main", "tick 9", "usedur");
    }

    @Test
    void goatHornUseReadsZero() {
        assertPrints("use_duration 0.0", "hold main minecraft:goat_horn", "use main", "tick 2", "usedur");
    }

    @Test
    void blacklistedOrDisabledKeepsVanillaValues() {
        PunchyConfig.save(true, false, true, "minecraft:bow");
        // With the bow blacklisted, both readers give the plain three ticks. reset clears the use
        // before the disabled-mod case.
        assertPrints("use_duration 3.0", "hold main minecraft:bow", "use main", "tick 3", "usedur");
        assertPrints("modefite use duration 3.0", "modefite");
        TestGame.reset();
        PunchyConfig.save(false, false, true, "");
        assertPrints("use_duration 3.0", "hold main minecraft:bow", "use main", "tick 3", "usedur");
    }

    @Test
    void forcedSuppressionZeroesUnlessAHookKeepsTheVisuals() {
        TestGame.run("hold main minecraft:trident", "use main", "tick 4");
        UseAnimationSuppressor.force(true);
        try {
            assertPrints("use_duration 0.0", "usedur");
            Hooks.registerKeepsUseVisuals(stack -> stack.is(Items.TRIDENT));
            assertPrints("use_duration 4.0", "usedur");
        } finally {
            UseAnimationSuppressor.force(false);
        }
        assertTrue(!Hooks.keepsUseVisuals(new ItemStack(Items.BOW)));
    }
}
