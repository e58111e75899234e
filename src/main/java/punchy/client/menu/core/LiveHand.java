/*
 * Where the menu shows one of the player's live hands: the item it is expected to hold, which hand,
 * and the square it is drawn in, in menu pixels.
 */
package punchy.client.menu.core;

public final class LiveHand {
    public final ItemKey item;
    public final boolean left;
    public final float x, y, size;

    public LiveHand(ItemKey item, boolean left, float x, float y, float size) {
        this.item = item;
        this.left = left;
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
