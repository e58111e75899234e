/*
 * Hosts the hand editor as a non-pausing vanilla screen and passes every frame, tick and input
 * event to the HandEditorShell. init builds the shell with a host and a GfxImpl, render wraps
 * shell.frame() between the GfxImpl's begin and end, and each mouse, key and character event
 * becomes an InputEvent in menu coordinates, which are gui coordinates divided by the shell's
 * zoom. Escape goes to the shell, and the screen returns to its parent only from tick, once the
 * shell reports closed or is gone. Any runtime or linkage error is logged and clears the shell,
 * and the next tick then leaves.
 */
package punchy.client.menu.mc;

import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.ui.HandEditorModel;
import punchy.client.menu.core.ui.HandEditorShell;

/**
 * The hand editor as a screen: it hosts a {@link HandEditorShell} for a
 * {@link HandEditorModel}, draws it through {@link GfxImpl} and forwards mouse,
 * key and text input to it in menu coordinates. Any failure is logged and
 * closes the screen.
 */
public class HandEditorScreen extends Screen {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** The editor currently on screen, if any. */
    private static HandEditorScreen shown;

    /** True while the hand editor is on screen. */
    public static boolean editorShown() {
        // Set in init() and cleared in removed() only when it still points at this screen, so a
        // newer editor's registration survives an older one's removal.
        return shown != null;
    }

    private final Screen parent;
    private final HandEditorModel model;
    /**
     * Key codes currently down. A second press without a release counts as a repeat.
     */
    private final Set<Integer> held = new HashSet<>();

    private HostImpl host;
    private GfxImpl gfx;
    private HandEditorShell shell;

    /**
     * Set once in leave(), after which init() no longer builds a shell and further leave() calls
     * do nothing.
     */
    private boolean leaving;
    /**
     * NaN compares unequal to everything, so the first pointer position is always sent.
     */
    private float lastX = Float.NaN;
    private float lastY = Float.NaN;
    /**
     * Zero means no high surrogate is waiting for its low half.
     */
    private char highSurrogate;

    protected HandEditorScreen(Screen parent, HandEditorModel model) {
        super(Component.translatable("punchy.hand_editor.title"));
        this.parent = parent;
        this.model = model;
    }

    @Override protected void init() {
        // Registered before the early return, so every init call re-marks this screen as shown.
        shown = this;
        // init can run again on the same screen; an existing shell keeps its state, and after a
        // failure, when shell is null, a new one is built unless the screen is leaving.
        if (shell != null || leaving) return;   // already open: keep the shell
        try {
            host = new HostImpl(minecraft, null);
            gfx = new GfxImpl(minecraft);
            shell = new HandEditorShell(host, gfx, model, PagesWiring.prefs());
            shell.ui().setNarrator(this::narrate);
        } catch (RuntimeException | LinkageError e) {
            failed("opening", e);
        }
    }

    @Override protected void repositionElements() {
        if (shell != null) {
            try {
                shell.resize();
                lastX = Float.NaN;      // the next pointer position is always sent
            } catch (RuntimeException | LinkageError e) {
                failed("resize", e);
            }
        }
    }

    @Override public void removed() {
        if (shown == this) shown = null;
        // The GfxImpl's hand frame is released even when the shell has failed, because gfx
        // outlives the shell.
        if (gfx != null) gfx.release();
    }

    @Override public void tick() {
        // A null shell means opening or a later call failed; the screen goes back to the parent.
        if (shell == null) { leave(); return; }
        try {
            shell.tick();
        } catch (RuntimeException | LinkageError e) {
            failed("tick", e);
        }
        // Checked again after the tick, because the tick itself may have failed or closed the
        // shell.
        if (shell == null || shell.closed()) leave();
    }

    /**
     * While a shell exists, nothing leaves directly: the request is passed to the shell, and
     * tick() leaves once shell.closed() is true.
     */
    @Override public void onClose() {
        // Escape only asks the shell to close; tick() leaves once it has
        if (shell != null) shell.requestClose();
        else leave();
    }

    @Override public boolean shouldCloseOnEsc() {
        return false;   // Escape is the shell's to handle
    }

    @Override public boolean isPauseScreen() {
        return false;
    }

    private void leave() {
        if (leaving) return;
        leaving = true;
        // leaving is set before the switch, so any later call to leave() does nothing.
        minecraft.setScreen(parent);    // back to the screen that opened the editor
    }

    private void failed(String where, Throwable e) {
        // the menu never takes the game down: log it and close
        LOGGER.error("Punchy: the Hand Editor failed while {}; it closes", where, e);
        // Every entry point checks shell, so after this the screen ignores input and drawing until
        // tick() leaves.
        shell = null;
    }

    private void narrate(String text) {
        if (minecraft.getNarrator().isActive()) minecraft.getNarrator().sayNow(text);
    }

    // ------------------------------------------------------------------ render

    @Override public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    /**
     * begun makes end() run only if begin() finished, which keeps the pose stack balanced when
     * begin itself throws. The pointer is re-sent each frame, without modifiers, so the shell
     * follows it after a zoom change even when no mouse event came in; movePointer skips unchanged
     * positions.
     */
    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (shell == null) return;
        boolean begun = false;
        try {
            gfx.beforeBackground();
            gfx.begin(graphics, shell.zoom());
            begun = true;
            movePointer(minecraft.mouseHandler.getScaledXPos(minecraft.getWindow()),
                    minecraft.mouseHandler.getScaledYPos(minecraft.getWindow()), 0);
            if (shell != null) shell.frame();
        } catch (RuntimeException | LinkageError e) {
            failed("drawing", e);
        } finally {
            if (begun) gfx.end();
        }
    }

    // ------------------------------------------------------------------ input

    private void send(InputEvent event) {
        // All input goes through here, so one failure closes the editor the same way drawing
        // failures do.
        if (shell == null) return;
        try {
            shell.input(event);
        } catch (RuntimeException | LinkageError e) {
            failed("input", e);
        }
    }

    /** Gui coordinates over the shell's zoom give menu coordinates. */
    private float menuX(double guiX) { return (float) (guiX / shell.zoom()); }
    /**
     * Example: zoom 2 turns gui x 100 into menu x 50.
     */
    private float menuY(double guiY) { return (float) (guiY / shell.zoom()); }

    private void movePointer(double guiX, double guiY, int mods) {
        float x = menuX(guiX);
        float y = menuY(guiY);
        // Only real changes are sent, so the per-frame call from render adds no events while the
        // pointer is still.
        if (x != lastX || y != lastY) {
            lastX = x;
            lastY = y;
            send(new InputEvent.MouseMove(x, y, mods));
        }
    }

    private static int pointerMods() {
        // The modifiers are read from the live keyboard state rather than from the event's own
        // modifier bits.
        return InputMap.mods(hasShiftDown(), hasControlDown(), hasAltDown());
    }

    @Override public void mouseMoved(double mouseX, double mouseY) {
        if (shell != null) movePointer(mouseX, mouseY, pointerMods());
    }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (shell == null) return false;
        int mods = pointerMods();
        // The move goes first, so the shell sees the pointer at the press point before the press
        // itself.
        movePointer(mouseX, mouseY, mods);
        if (shell == null) return true;   // the move failed and closed the editor
        send(new InputEvent.MouseDown(menuX(mouseX), menuY(mouseY), InputMap.button(button), mods));
        return true;
    }

    @Override public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (shell == null) return false;
        send(new InputEvent.MouseUp(menuX(mouseX), menuY(mouseY), InputMap.button(button), pointerMods()));
        return true;
    }

    @Override public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (shell == null) return false;
        // During a drag the move is always sent, and lastX and lastY are updated, so the next
        // movePointer compares against this position.
        lastX = menuX(mouseX);
        lastY = menuY(mouseY);
        send(new InputEvent.MouseMove(lastX, lastY, pointerMods()));
        return true;
    }

    @Override public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (shell == null) return false;
        send(new InputEvent.Scroll(menuX(mouseX), menuY(mouseY), scrollX, scrollY, pointerMods()));
        return true;
    }

    @Override public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (shell == null) return false;
        // held.add returns false when the key is already down, which marks an auto-repeat.
        boolean repeat = !held.add(key);
        // Paste becomes one event carrying the whole clipboard text, and the shell never sees the
        // keys themselves.
        if (isPaste(key)) {
            send(new InputEvent.Paste(minecraft.keyboardHandler.getClipboard()));
            return true;
        }
        // OTHER means the key is not one the shell knows: report it unhandled
        // so vanilla can still act on it
        InputEvent.Key event = InputMap.key(key, scanCode, pointerMods(), repeat);
        send(event);
        return event.code() != InputEvent.KeyCode.OTHER;
    }

    @Override public boolean keyReleased(int key, int scanCode, int modifiers) {
        // Runs even without a shell, so held stays correct when a key is released after a failure.
        held.remove(key);
        return false;   // the shell ignores releases
    }

    @Override public boolean charTyped(char codeUnit, int modifiers) {
        if (shell == null) return false;
        // surrogate pairs assemble here: non-BMP characters arrive as two calls
        if (Character.isHighSurrogate(codeUnit)) {
            highSurrogate = codeUnit;
            return true;
        }
        int codePoint = codeUnit;
        if (Character.isLowSurrogate(codeUnit)) {
            // A low surrogate with no waiting high half is consumed and dropped.
            if (highSurrogate == 0) return true;
            codePoint = Character.toCodePoint(highSurrogate, codeUnit);
        }
        // Cleared after each delivered character, so a stored high surrogate pairs only with the
        // code unit right after it.
        highSurrogate = 0;
        send(new InputEvent.Char(codePoint, 0));
        return true;
    }
}
