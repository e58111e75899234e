/*
 * Checks world and overlay drawing: released particles that move and expire, no particles while
 * the mod is off, held and placed minecarts, the fire overlay depending on config, and the
 * sword-blocking handler when that mod is listed. setUp runs 40 ticks between two world frames, so
 * no earlier particles reach a test.
 */
package punchy.client.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.neoforged.fml.ModList;
import punchy.TestGame;
import punchy.config.PunchyConfig;

class WorldAndOverlayTest {
    private static final String FIRE = "draw entity_cutout[minecraft:block/fire_1]";

    @BeforeEach
    void setUp() {
        TestGame.reset();
        TestGame.run("world", "tick 40", "world"); // any particles from before have expired
    }

    @Test
    void releasedParticlesAreDrawnAdvancedAndExpire() {
        String first = TestGame.run("command punchy particles 3", "world");
        // Twelve vertices on the items atlas for three particles means four corners for each
        // particle.
        assertTrue(first.contains("items.png]: 12 vertices"), first);
        String later = TestGame.run("tick 3", "world");
        assertTrue(later.contains("items.png]: 12 vertices"), later);
        // The text from 'first at' onward differs, so the first vertex moved during the three
        // ticks.
        assertNotEquals(first.substring(first.indexOf("first at")), later.substring(later.indexOf("first at")));
        // Nothing is drawn 23 ticks after release, so the particles have expired by then.
        assertFalse(TestGame.run("tick 20", "world").contains("vertices"));
    }

    @Test
    void noParticlesAreDrawnWhileTheModIsDisabled() {
        PunchyConfig.save(false, false, true, "");
        assertFalse(TestGame.run("command punchy particles 3", "world").contains("vertices"));
    }

    @Test
    void heldMinecartsDrawTheirCartWithLiftedTntAndNoChest() {
        assertTrue(TestGame.run("hold main minecraft:tnt_minecart", "hands").contains("[minecraft:tnt]: 4 vertices, first at (-0.25, 0.31, -0.25)"));
        String chest = TestGame.run("hold main minecraft:chest_minecart", "hands");
        assertTrue(chest.contains("minecart.png]: 4 vertices") && !chest.contains("minecraft:chest]"), chest);
        assertTrue(TestGame.run("minecart minecraft:tnt_minecart").contains("[minecraft:tnt]: 4 vertices, first at (-0.50, 0.38, -0.50)"));
    }

    @Test
    void fireOverlayIsDrawnOnlyWhenTheModOrItsFireArmEffectsAreOff() {
        // With the defaults the fire overlay is left out. Turning off the fire arm effects, or the
        // whole mod, brings it back.
        assertFalse(TestGame.run("fire on", "overlay").contains(FIRE));
        PunchyConfig.save(true, true, true, "");
        assertTrue(TestGame.run("overlay").contains(FIRE));
        PunchyConfig.save(false, false, true, "");
        assertTrue(TestGame.run("overlay").contains(FIRE));
    }

    @Test
    void swordBlockingHandlerPassesWithoutRunning() {
        ModList.get().add("swordblockingmechanics");
        String out = TestGame.run("hold main minecraft:iron_sword", "sword");
        // FirstPersonRenderingHandler's body always prints 'pose drawn' and returns INTERRUPT, so
        // PASS without that line shows the body never ran.
        assertTrue(out.contains("returned PASS") && !out.contains("pose drawn"), out);
    }
}
