/*
 * The hand editor's menu: two panels, the left hand's on the left and the right hand's on the
 * right, each with the held item as its first-person model resolves, the player's live hand and
 * the hand's pose offsets. A click picks a hand and a value, Tab switches hands, Up and Down pick a
 * value, Left, Right and the wheel step it, and typed or pasted numbers set it (Enter applies what
 * was typed); anything that does not read as a number is refused. Every change is narrated. Escape
 * asks to close, which saves the values to the prefs; opening reads them back.
 */
package punchy.client.menu.core.ui;

import java.util.Locale;
import java.util.function.Consumer;

import punchy.client.menu.core.Affine2;
import punchy.client.menu.core.Gfx;
import punchy.client.menu.core.Host;
import punchy.client.menu.core.InputEvent;
import punchy.client.menu.core.ItemKey;
import punchy.client.menu.core.LiveHand;

public final class HandEditorShell {
    /** The gui size, in gui pixels, that one step of zoom needs. */
    private static final int MIN_WIDTH = 240, MIN_HEIGHT = 180;
    private static final int PAD = 8, TOP = 22, ROW = 12, VIEW = 48;
    private static final float STEP = 0.5f;
    private static final int TEXT = 0xFFE0E0E0, DIM = 0xFF909090;

    private final Host host;
    private final Gfx gfx;
    private final HandEditorModel model;
    private final Prefs prefs;
    private final Ui ui = new Ui();
    /** Digits typed into the selected value, applied by Enter. */
    private final StringBuilder typed = new StringBuilder();

    private int zoom = 1;
    private int width;
    private int height;
    private boolean left;
    private int value;
    private int ticks;
    private boolean closed;

    public HandEditorShell(Host host, Gfx gfx, HandEditorModel model, Prefs prefs) {
        this.host = host;
        this.gfx = gfx;
        this.model = model;
        this.prefs = prefs;
        for (int v = 0; v < HandEditorModel.VALUES.length; v++) {
            model.set(false, v, prefs.get(key(false, v), model.get(false, v)));
            model.set(true, v, prefs.get(key(true, v), model.get(true, v)));
        }
        resize();
    }

    private static String key(boolean left, int value) {
        return (left ? "left." : "right.") + HandEditorModel.VALUES[value];
    }

    public Ui ui() {
        return ui;
    }

    public void resize() {
        zoom = Math.max(1, Math.min(host.width() / MIN_WIDTH, host.height() / MIN_HEIGHT));
        width = host.width() / zoom;
        height = host.height() / zoom;
    }

    public int zoom() {
        return zoom;
    }

    /** Blinks the caret of a typed value. */
    public void tick() {
        ticks++;
    }

    public boolean closed() {
        return closed;
    }

    public void requestClose() {
        if (closed) return;
        closed = true;
        for (int v = 0; v < HandEditorModel.VALUES.length; v++) {
            prefs.put(key(false, v), model.get(false, v));
            prefs.put(key(true, v), model.get(true, v));
        }
        prefs.save();
    }

    // ------------------------------------------------------------------ drawing

    public void frame() {
        gfx.fill(0, 0, width, height, 0xC0101018);
        gfx.text(host.translate("punchy.hand_editor.title"), PAD, 8, 0xFFFFFFFF, 4 | 2);
        panel(true);
        panel(false);
    }

    private int panelX(boolean left) {
        return left ? PAD : width / 2 + PAD / 2;
    }

    private static int rowY(int value) {
        return TOP + 4 + 2 * ROW + VIEW + 4 + value * ROW;
    }

    private void panel(boolean left) {
        int x = panelX(left);
        int right = x + width / 2 - PAD * 3 / 2;
        int bottom = rowY(HandEditorModel.VALUES.length) + 4;
        if (left == this.left) gfx.fill(x - 1, TOP - 1, right + 1, bottom + 1, 0xFFFFFFFF);
        gfx.gradientV(x, TOP, right, bottom, 0xFF303040, 0xFF202028);
        gfx.text(handName(left), x + 4, TOP + 4, TEXT, 1);
        ItemKey item = model.item(left);
        gfx.text(item == null ? "-" : item.id(), x + 4, TOP + 4 + ROW, DIM, 0);
        int viewX = x + 4;
        int viewY = TOP + 4 + 2 * ROW;
        if (item != null) {
            // the item as the hand's first-person model would hold it, moved by the x and y offsets
            gfx.clipPush(viewX, viewY, viewX + VIEW, viewY + VIEW);
            if (gfx.heldModel(item, left).present()) {
                gfx.itemAffine(item, Affine2.place(viewX + VIEW / 4f + model.get(left, 0),
                        viewY + VIEW / 4f - model.get(left, 1), VIEW / 2f, VIEW / 2f));
            } else {
                gfx.text(host.translate("punchy.hand_editor.no_model"), viewX + 2, viewY + 2, DIM, 0);
            }
            gfx.clipPop();
            if (!gfx.liveHand(new LiveHand(item, left, viewX + VIEW + 4, viewY, VIEW / 2f))) {
                gfx.text(host.translate("punchy.hand_editor.not_held"), viewX + VIEW + 4, viewY, DIM, 0);
            }
        }
        for (int v = 0; v < HandEditorModel.VALUES.length; v++) {
            boolean selected = left == this.left && v == value;
            if (selected) gfx.fill(x + 2, rowY(v) - 2, right - 2, rowY(v) + ROW - 2, 0x60FFFFFF);
            String shown = selected && typed.length() > 0 ? typed + (ticks / 10 % 2 == 0 ? "_" : "")
                    : format(model.get(left, v));
            gfx.text(HandEditorModel.VALUES[v] + ": " + shown, x + 4, rowY(v), TEXT, 0);
        }
    }

    // ------------------------------------------------------------------ input

    public void input(InputEvent event) {
        if (closed) return;
        if (event instanceof InputEvent.MouseDown down && down.button() == InputEvent.LEFT) {
            click(down.x(), down.y());
        } else if (event instanceof InputEvent.Scroll scroll && scroll.scrollY() != 0) {
            set(model.get(left, value) + (scroll.scrollY() > 0 ? STEP : -STEP));
        } else if (event instanceof InputEvent.Key key) {
            key(key.code());
        } else if (event instanceof InputEvent.Char typedChar) {
            int c = typedChar.codePoint();
            if (c >= '0' && c <= '9' || c == '.' || c == '-') typed.appendCodePoint(c);
        } else if (event instanceof InputEvent.Paste paste) {
            apply(paste.text());
        }
    }

    private void click(float x, float y) {
        if (y < TOP || y > rowY(HandEditorModel.VALUES.length) + 4) return;    // outside the panels
        int row = (int) Math.floor((y - rowY(0) + 2) / ROW);
        select(x < width / 2f, row >= 0 && row < HandEditorModel.VALUES.length ? row : value);
    }

    private void key(InputEvent.KeyCode code) {
        switch (code) {
            case ESCAPE -> requestClose();
            case ENTER -> {
                if (typed.length() > 0) apply(typed.toString());
            }
            case BACKSPACE -> {
                if (typed.length() > 0) typed.setLength(typed.length() - 1);
            }
            case TAB -> select(!left, value);
            case UP -> select(left, Math.floorMod(value - 1, HandEditorModel.VALUES.length));
            case DOWN -> select(left, (value + 1) % HandEditorModel.VALUES.length);
            case LEFT -> set(model.get(left, value) - STEP);
            case RIGHT -> set(model.get(left, value) + STEP);
            default -> {
            }
        }
    }

    private void select(boolean left, int value) {
        this.left = left;
        this.value = value;
        typed.setLength(0);
        narrate();
    }

    /** Sets the selected value to the number the text reads as, or refuses text that is none. */
    private void apply(String text) {
        typed.setLength(0);
        float number;
        try {
            number = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            number = Float.NaN;
        }
        if (Float.isFinite(number)) set(number);
        else ui.say(host.translate("punchy.hand_editor.not_a_number") + ": " + text);
    }

    private void set(float number) {
        typed.setLength(0);
        model.set(left, value, number);
        narrate();
    }

    private void narrate() {
        ui.say(handName(left) + " " + HandEditorModel.VALUES[value] + " " + format(model.get(left, value)));
    }

    private String handName(boolean left) {
        return host.translate(left ? "punchy.hand_editor.left" : "punchy.hand_editor.right");
    }

    private static String format(float number) {
        return String.format(Locale.ROOT, "%.2f", number);
    }

    /** Where the shell's spoken feedback goes; silent until a narrator is set. */
    public static final class Ui {
        private Consumer<String> narrator = text -> {
        };

        public void setNarrator(Consumer<String> narrator) {
            this.narrator = narrator;
        }

        void say(String text) {
            narrator.accept(text);
        }
    }
}
