/*
 * Drives the hand editor through the test game by typed actions and checks the lines the game
 * prints: screen changes, drawn text and items, and narrator lines. Each test starts from a reset
 * game with no prefs file, a bow in the main hand and a torch in the off hand. The editor opens by
 * pressing its key mapping and ticking once, and later runs reuse the same game.
 */
package punchy.client.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.loading.FMLPaths;
import punchy.TestGame;

class HandEditorTest {
    private static final Path PREFS = FMLPaths.CONFIGDIR.get().resolve("punchy-hand-editor.properties");

    @BeforeEach
    void setUp() throws Exception {
        TestGame.reset();
        // Without the file the editor starts from default values, so a value kept by an earlier
        // test cannot leak in.
        Files.deleteIfExists(PREFS);
        TestGame.run("hold main minecraft:bow", "hold off minecraft:torch");
    }

    private static String open(String... actions) {
        // Two extra slots come first for the key press and the tick that open the editor, so
        // open("draw") runs three actions.
        String[] all = new String[actions.length + 2];
        all[0] = "key key.punchy.hand_editor";
        all[1] = "tick";
        System.arraycopy(actions, 0, all, 2, actions.length);
        return TestGame.run(all);
    }

    private static void assertPrints(String out, String... expected) {
        // Only containment is checked, so order and other printed lines do not matter.
        for (String line : expected) assertTrue(out.contains(line), () -> "expected " + line + " in\n" + out);
    }

    @Test
    void editorShowsBothHandsEditsAValueAndKeepsItAfterClosing() {
        assertPrints(open("draw"), "screen: Hand Editor", "text \"Hand Editor\"",
                "item minecraft:bow at (180.0,62.0)", "item minecraft:torch at (24.0,62.0)", "item minecraft:torch at (64.0,50.0)");
        // Key 257 is Enter: the click picks right y at 0.00, one scroll step adds 0.50, and the
        // typed 12.5 is confirmed as 12.50.
        assertPrints(TestGame.run("click 200 115", "scroll 200 115 1", "type 12.5", "press 257"),
                "narrator: Right hand y 0.00", "narrator: Right hand y 0.50", "narrator: Right hand y 12.50");
        TestGame.run("escape");
        assertTrue(Minecraft.getInstance().screen != null, "Escape leaves on the next tick");
        assertPrints(TestGame.run("tick"), "screen: none");
        // Reopening shows 12.50, so the value came back from the prefs file.
        assertPrints(open("draw"), "text \"y: 12.50\"");
    }

    @Test
    void pastedTextMustReadAsAFiniteNumber() {
        assertPrints(open("paste abc", "paste NaN", "paste 2.25", "draw"), "narrator: Not a number: abc",
                "narrator: Not a number: NaN", "narrator: Right hand x 2.25", "text \"x: 2.25\"");
    }

    @Test
    void keysPickHandsAndValuesStepThemAndEditTypedDigits() {
        // 265, 258, 262, 259, 257 and 263 are Up, Tab, Right, Backspace, Enter and Left in
        // InputMap.
        String out = open("press 265", "press 258", "press 262", "type 7a-", "press 259", "draw", "press 257", "press 263");
        assertPrints(out, "narrator: Right hand z 0.00", "narrator: Left hand z 0.00", "narrator: Left hand z 0.50",
                "text \"z: 7_\"", "narrator: Left hand z 7.00", "narrator: Left hand z 6.50");
    }

    @Test
    void onlyLeftClicksBelowTheTitleSelect() {
        // The button-1 click and the clicks at y 5 and y 200 must all stay silent.
        String out = open("click 20 5", "click 20 115 1", "click 20 200");
        assertFalse(out.contains("narrator:"), out);
        assertPrints(TestGame.run("click 20 127"), "narrator: Left hand z 0.00");
    }

    @Test
    void unreadablePrefsCloseTheEditorOnTheNextTick() throws Exception {
        Files.createDirectories(PREFS.getParent());
        // A value that is not a number makes the prefs unreadable.
        Files.writeString(PREFS, "right.x=abc\n");
        assertPrints(open("tick"), "screen: Hand Editor", "screen: none");
        assertEquals(null, Minecraft.getInstance().screen);
    }
}
