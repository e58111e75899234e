/*
 * What an item resolves to when held in one hand in first person: the number of model layers the
 * game would draw. No layers means the item has no held model to show.
 */
package punchy.client.menu.core;

public record HeldModel(ItemKey item, boolean left, int layers) {
    public boolean present() {
        return layers > 0;
    }
}
