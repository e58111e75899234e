/*
 * An item named by its registry id, as the menu core refers to items without touching the game.
 */
package punchy.client.menu.core;

public record ItemKey(String id) {
}
