/*
 * What the menu needs from the game around it: translated text and the size of the gui in gui
 * pixels.
 */
package punchy.client.menu.core;

public interface Host {
    String translate(String key);

    int width();

    int height();
}
