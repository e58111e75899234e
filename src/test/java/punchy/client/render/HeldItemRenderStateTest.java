/*
 * Checks how held items resolve into render states: a resource pack that moves the axolotl body
 * into a special bucket layer, a left-hand bow that is turned when drawn, use transforms that are
 * neutralised unless the item is blacklisted, a Better Combat transform cache that reload empties,
 * and the pure LeftBowSide math. removePack deletes the pack files and reloads once pack.mcmeta
 * exists, so the next test sees the vanilla bucket.
 */
package punchy.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import punchy.TestGame;
import punchy.config.PunchyConfig;

class HeldItemRenderStateTest {
    private static final Path PACK = FMLPaths.GAMEDIR.get().resolve("resourcepacks/axolotl");

    @BeforeEach
    void setUp() {
        TestGame.reset();
    }

    @AfterEach
    void removePack() throws Exception {
        if (Files.exists(PACK.resolve("pack.mcmeta"))) {
            Files.delete(PACK.resolve("assets/minecraft/items/axolotl_bucket.json"));
            Files.delete(PACK.resolve("pack.mcmeta"));
            TestGame.run("reload");
        }
    }

    @Test
    void packAxolotlBucketMovesCreatureQuadsIntoSpecialLayers() throws Exception {
        // Checked first, so the special layer seen later can only come from the pack.
        assertFalse(TestGame.run("hold main minecraft:axolotl_bucket", "resolve").contains("AxolotlBucketRenderer"));
        Files.createDirectories(PACK.resolve("assets/minecraft/items"));
        Files.writeString(PACK.resolve("pack.mcmeta"), "{\"pack\":{\"pack_format\":46,\"description\":\"test\"}}");
        Files.writeString(PACK.resolve("assets/minecraft/items/axolotl_bucket.json"),
                "{\"model\":{\"type\":\"minecraft:model\",\"layers\":[\"minecraft:item/bucket\",\"minecraft:item/axolotl_body\"]}}");
        String out = TestGame.run("reload", "resolve");
        assertTrue(out.contains("layer 0: quads [minecraft:item/bucket]"), out);
        assertTrue(out.contains("layer 1: special AxolotlBucketRenderer MAIN_HAND [minecraft:item/axolotl_body]"), out);
        // hands draws both hands, and 8 vertices on the items atlas are two quads of four corners
        // each.
        assertTrue(TestGame.run("hands").contains("items.png]: 8 vertices"));
    }

    @Test
    void drawnLeftBowIsTurned() {
        // Three ticks of drawing show bow_pulling_0. The expected (0, -90, -25) is the turn that
        // LeftBowSide.turned gives for (0, 90, -25) in the test below.
        String out = TestGame.run("hold off minecraft:bow", "use off", "tick 3", "resolve");
        assertTrue(out.contains("bow_pulling_0], rotation ( 0.000E+0 -9.000E+1 -2.500E+1)"), out);
    }

    @Test
    void useTransformsAreNeutralizedUnlessBlacklisted() {
        TestGame.run("hold main minecraft:bow", "use main", "tick 20");
        // 25 is read while the use transform is neutralised. With the bow blacklisted and the mod
        // still on, the same resolve gives 40.
        assertEquals(25F, firstPersonRotationZ());
        PunchyConfig.save(true, false, true, "minecraft:bow");
        assertEquals(40F, firstPersonRotationZ());
    }

    private static float firstPersonRotationZ() {
        Minecraft mc = Minecraft.getInstance();
        ItemStackRenderState state = new ItemStackRenderState();
        mc.getItemModelResolver().updateForLiving(state, mc.player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, mc.player);
        String described = state.describe();
        assertTrue(described.contains("bow_pulling_1") || described.contains("bow_pulling_2"), described);
        // If describe() holds 'rotation ( 0.000E+0 -9.000E+1 -2.500E+1)', the text after 'rotation
        // (' is trimmed and split on spaces. The third token '-2.500E+1)' then loses its ')' and
        // parses to -25.
        return Float.parseFloat(described.split("rotation \\(")[1].trim().split("\\s+")[2].replace(")", ""));
    }

    @Test
    void betterCombatWeaponsCacheTheirVanillaThirdPersonTransformUntilReload() {
        ModList.get().add("bettercombat");
        TestGame.run("camera third", "hold main minecraft:iron_sword", "use main", "resolve");
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        assertNotNull(PunchyArmRenderer.getCachedVanillaThirdPersonTransform(sword, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
        TestGame.run("reload");
        assertNull(PunchyArmRenderer.getCachedVanillaThirdPersonTransform(sword, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
    }

    @Test
    void leftBowSideTurnsOnlyAMirroredPose() {
        // Both passing pairs differ only in the signs of Y and Z. The result keeps the first
        // pose's X and Z and adds 180 to its Y, wrapped, so 90 gives -90 and -10 gives 170. A
        // same-sign Y or a different X gives null.
        assertEquals(new Vector3f(0, -90, -25), LeftBowSide.turned(new Vector3f(0, 90, -25), new Vector3f(0, -90, 25)));
        assertEquals(new Vector3f(10, 170, 5), LeftBowSide.turned(new Vector3f(10, -10, 5), new Vector3f(10, 10, -5)));
        assertNull(LeftBowSide.turned(new Vector3f(0, 90, -25), new Vector3f(0, 90, 25)));
        assertNull(LeftBowSide.turned(new Vector3f(5, 90, -25), new Vector3f(0, -90, 25)));
    }

    @Test
    void oneSidedMeansTheDepthStaysOnOneSideOfTheMiddle() {
        // 0.5 counts as either side, so 0.5 with 0.5625 and 0.4 with 0.5 pass, while 0.46875 to
        // 0.53125 straddles the middle and fails.
        assertTrue(LeftBowSide.isOneSided(0.5F, 0.5625F));
        assertTrue(LeftBowSide.isOneSided(0.4F, 0.5F));
        assertFalse(LeftBowSide.isOneSided(7.5F / 16, 8.5F / 16));
    }
}
