/*
 * GLFW input codes as the menu's: modifier bits, mouse buttons and the keys the menu acts on.
 */
package punchy.client.menu.mc;

import punchy.client.menu.core.InputEvent;

final class InputMap {
    private InputMap() {
    }

    static int mods(boolean shift, boolean ctrl, boolean alt) {
        return (shift ? InputEvent.SHIFT : 0) | (ctrl ? InputEvent.CTRL : 0) | (alt ? InputEvent.ALT : 0);
    }

    /** GLFW numbers left, right and middle as 0, 1 and 2, like the menu; the rest are -1. */
    static int button(int glfwButton) {
        return glfwButton >= 0 && glfwButton <= 2 ? glfwButton : -1;
    }

    static InputEvent.Key key(int key, int scanCode, int mods, boolean repeat) {
        InputEvent.KeyCode code = switch (key) {
            case 256 -> InputEvent.KeyCode.ESCAPE;
            case 257, 335 -> InputEvent.KeyCode.ENTER;
            case 258 -> InputEvent.KeyCode.TAB;
            case 259 -> InputEvent.KeyCode.BACKSPACE;
            case 262 -> InputEvent.KeyCode.RIGHT;
            case 263 -> InputEvent.KeyCode.LEFT;
            case 264 -> InputEvent.KeyCode.DOWN;
            case 265 -> InputEvent.KeyCode.UP;
            default -> InputEvent.KeyCode.OTHER;
        };
        return new InputEvent.Key(code, mods, repeat);
    }
}
