/*
 * A 2D affine map in menu units: x' = m00 x + m01 y + m02 and y' = m10 x + m11 y + m12.
 */
package punchy.client.menu.core;

public record Affine2(float m00, float m01, float m02, float m10, float m11, float m12) {
    /** Scales the unit square to sx by sy, then moves its corner to (x, y). */
    public static Affine2 place(float x, float y, float sx, float sy) {
        return new Affine2(sx, 0f, x, 0f, sy, y);
    }

    /** Negative for a map that mirrors. */
    public float determinant() {
        return m00 * m11 - m01 * m10;
    }
}
