/*
 * Checks the NeoForge side: the mod's built-in pack and its one client command, the hand editor
 * key, and the debug commands play, stop and particles. setUp posts RegisterClientCommandsEvent
 * with a new dispatcher, so each test registers the commands into an empty tree.
 */
package punchy.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import punchy.TestGame;
import punchy.client.animation.PunchyAnimationManager;
import punchy.client.menu.mc.HandEditorScreen;

class PunchyNeoForgeTest {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    @BeforeEach
    void setUp() {
        TestGame.reset();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    @Test
    void startRegistersKeyListenersAndCommand() {
        String out = TestGame.run("reload");
        // reload prints the pack ids, and the mod's own pack must be among them.
        assertTrue(out.contains("mod/punchy:resourcepacks/punchy"), out);
        assertEquals(java.util.List.of("punchy"), dispatcher.getRootNames());
    }

    @Test
    void editorKeyOpensTheHandEditorOnTheNextTick() {
        TestGame.run("key key.punchy.hand_editor", "tick");
        assertInstanceOf(HandEditorScreen.class, Minecraft.getInstance().screen);
    }

    @Test
    void debugCommandsPlayStopAndReport() throws CommandSyntaxException {
        CommandSourceStack source = new CommandSourceStack();
        // play returns 1 for a known clip and 0 for an unknown one, and particles returns its
        // count.
        assertEquals(1, dispatcher.execute("punchy play use_bow", source));
        assertTrue(PunchyAnimationManager.isClipNamed(PunchyAnimationManager.POSE_HANDLER.getCurrentClip(), "use_bow"));
        TestGame.run("tick 10");
        // Ten ticks must move the clip time above zero.
        assertTrue(PunchyAnimationManager.POSE_HANDLER.getCurrentTime() > 0);
        dispatcher.execute("punchy stop", source);
        assertEquals(null, PunchyAnimationManager.POSE_HANDLER.getCurrentClip());
        assertEquals(0, dispatcher.execute("punchy play nosuch", source));
        assertEquals(3, dispatcher.execute("punchy particles 3", source));
        // abc fails the integer parse and jump matches no child of punchy, and both fail as
        // CommandSyntaxException.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("punchy particles abc", source));
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("punchy jump", source));
    }
}
