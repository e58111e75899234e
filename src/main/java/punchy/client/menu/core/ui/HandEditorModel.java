/*
 * What the hand editor edits: for each hand, the item it held when the editor opened and that
 * hand's pose offsets x, y and z, in pixels of the item's model.
 */
package punchy.client.menu.core.ui;

import punchy.client.menu.core.ItemKey;

public final class HandEditorModel {
    public static final String[] VALUES = {"x", "y", "z"};

    private final ItemKey mainHand;
    private final ItemKey offHand;
    private final float[][] offsets = new float[2][VALUES.length];

    /** A null key is an empty hand. */
    public HandEditorModel(ItemKey mainHand, ItemKey offHand) {
        this.mainHand = mainHand;
        this.offHand = offHand;
    }

    /** The left hand is the off hand. */
    public ItemKey item(boolean left) {
        return left ? offHand : mainHand;
    }

    public float get(boolean left, int value) {
        return offsets[left ? 1 : 0][value];
    }

    public void set(boolean left, int value, float offset) {
        offsets[left ? 1 : 0][value] = offset;
    }
}
