/*
 * The menu's drawing interface, in menu pixels. Colours are ARGB; text flags are 1 bold, 2 shadow
 * and 4 the title face. clipPush/clipPop and push/pop nest; layer lifts later drawing above earlier.
 */
package punchy.client.menu.core;

import java.util.List;

public interface Gfx {
    void fill(int x0, int y0, int x1, int y1, int argb);

    void gradientV(int x0, int y0, int x1, int y1, int top, int bottom);

    void text(String s, float x, float y, int argb, int flags);

    int textWidth(String s, int flags);

    int lineHeight();

    List<String> wrap(String s, int width, int maxLines);

    void clipPush(int x0, int y0, int x1, int y1);

    void clipPop();

    void push();

    void translate(float dx, float dy);

    void scale(float s);

    void pop();

    void layer();

    /** The item in a size by size square with its corner at (x, y). */
    void item(ItemKey item, float x, float y, float size);

    /** The item with its unit square mapped by m. */
    void itemAffine(ItemKey item, Affine2 m);

    HeldModel heldModel(ItemKey item, boolean left);

    /** Draws the player's live hand; false when it could not be shown. */
    boolean liveHand(LiveHand hand);

    /** The texture region [u0,u1] x [v0,v1] of a texW by texH texture, on the unit square mapped by m. */
    void blitAffine(TexKey tex, float u0, float v0, float u1, float v1, int texW, int texH, Affine2 m, int argb);
}
