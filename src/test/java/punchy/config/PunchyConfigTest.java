/*
 * Checks the config through the real punchy.properties file: the screen's toggles and blacklist
 * text are saved and read back, blacklist parsing keeps only known items, and defaults apply when
 * the file is missing or unreadable.
 */
package punchy.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.FMLPaths;
import punchy.TestGame;

class PunchyConfigTest {
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("punchy.properties");

    @BeforeEach
    void setUp() {
        TestGame.reset();
    }

    @Test
    void configScreenSavesTogglesAndKnownIdsThenReturns() throws Exception {
        TestGame.run("config", "click 100 50", "click 100 130", "type ,minecraft:bow, nosuch:item", "click 100 220");
        // The last click closes the screen.
        assertNull(Minecraft.getInstance().screen);
        String saved = Files.readString(FILE);
        assertTrue(saved.contains("modEnabled=false"), saved);
        // Properties.store escapes the colon. The newline right after bow shows that the empty
        // entry and nosuch:item were dropped.
        assertTrue(saved.contains("itemBlacklist=minecraft\\:bow\n"), saved);
        PunchyConfig.load();
        assertFalse(PunchyConfig.isModEnabled());
        assertTrue(PunchyConfig.isItemBlacklisted(new ItemStack(Items.BOW)));
        assertFalse(PunchyConfig.isItemBlacklisted(new ItemStack(Items.CROSSBOW)));
    }

    @Test
    void blacklistParseKeepsOnlyKnownItems() {
        // Entries are trimmed and the empty one is skipped. torch gains the minecraft namespace,
        // nosuch:item and the invalid 'Bad Id' are dropped, and the repeated bow collapses into
        // one.
        assertEquals(Set.of(ResourceLocation.parse("minecraft:bow"), ResourceLocation.parse("minecraft:torch")),
                PunchyConfig.parseBlacklist(" minecraft:bow,, torch ,nosuch:item, Bad Id ,minecraft:bow"));
        assertEquals(Set.of(), PunchyConfig.parseBlacklist(""));
    }

    @Test
    void missingOrBrokenFileGivesDefaults() throws Exception {
        // Non-default values are saved first, so the defaults seen later must come from load.
        PunchyConfig.save(false, true, false, "minecraft:bow");
        Files.delete(FILE);
        PunchyConfig.load();
        assertDefaults();
        Files.writeString(FILE, "modEnabled=false\\u00zz\n");
        PunchyConfig.load();
        assertDefaults();
    }

    private static void assertDefaults() {
        assertTrue(PunchyConfig.isModEnabled());
        assertFalse(PunchyConfig.disableEnhancedFireArmEffects());
        assertTrue(PunchyConfig.isBetterCombatCompatEnabled());
        assertFalse(PunchyConfig.isItemBlacklisted(new ItemStack(Items.BOW)));
    }
}
