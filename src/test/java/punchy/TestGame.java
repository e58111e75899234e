package punchy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import host.Launcher;
import net.minecraft.client.Minecraft;
import punchy.client.animation.PunchyAnimationManager;
import punchy.config.PunchyConfig;

/** The stand-in game, started once with the mod as the start command starts it; tests type actions into it. */
public final class TestGame {
    private TestGame() {
    }

    /** Runs the actions and returns what they printed. */
    public static String run(String... actions) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            Launcher game = Launcher.boot();
            System.setOut(new PrintStream(printed, true));
            for (String action : actions) game.act(action);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Empty hands, first person, not burning, no screen, default settings, no clip. */
    public static void reset() {
        run("stop", "hold main", "hold off", "camera first", "fire off", "tick");
        PunchyConfig.save(true, false, true, "");
        Minecraft.getInstance().setScreen(null);
        PunchyAnimationManager.POSE_HANDLER.stop();
    }
}
