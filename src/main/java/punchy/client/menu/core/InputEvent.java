/*
 * Input as the menu receives it, in menu coordinates. mods is a set of the SHIFT, CTRL and ALT
 * bits; buttons are LEFT, RIGHT and MIDDLE, and -1 for any other.
 */
package punchy.client.menu.core;

public sealed interface InputEvent {
    int SHIFT = 1, CTRL = 2, ALT = 4;
    int LEFT = 0, RIGHT = 1, MIDDLE = 2;

    /** The keys the menu acts on; OTHER for every key it does not. */
    enum KeyCode { ESCAPE, ENTER, TAB, BACKSPACE, LEFT, RIGHT, UP, DOWN, OTHER }

    record MouseMove(float x, float y, int mods) implements InputEvent {}

    record MouseDown(float x, float y, int button, int mods) implements InputEvent {}

    record MouseUp(float x, float y, int button, int mods) implements InputEvent {}

    record Scroll(float x, float y, double scrollX, double scrollY, int mods) implements InputEvent {}

    record Key(KeyCode code, int mods, boolean repeat) implements InputEvent {}

    record Char(int codePoint, int mods) implements InputEvent {}

    record Paste(String text) implements InputEvent {}
}
