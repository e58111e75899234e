/*
 * Adapts the menu's drawing interface to vanilla's GUI renderer for one frame at a time, with
 * every call landing between begin and end. begin pushes a pose scaled by the menu zoom and keeps
 * that matrix as base, and end pops it after closing any clips and push scopes still open. Clips
 * are kept as a stack of intersected rectangles: an empty one raises the hidden count, which turns
 * fill, text, item, live-hand and blit calls into no-ops, while a real one sets a scissor under
 * the base matrix. Pose scopes pair with Layers so that depth lifts outlive their scope, and item
 * stacks and styled text are cached across frames.
 */
package punchy.client.menu.mc;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

import punchy.client.menu.core.Affine2;
import punchy.client.menu.core.Gfx;
import punchy.client.menu.core.HeldModel;
import punchy.client.menu.core.ItemKey;
import punchy.client.menu.core.LiveHand;
import punchy.client.menu.core.TexKey;

/**
 * {@link Gfx} over vanilla's GUI pipeline: {@code g.fill}/{@code fillGradient},
 * {@code g.drawString} with punchy styles, vanilla {@code renderItem} under plain
 * or affine poses, and affine texture blits.
 *
 * <p>Coordinate contract: the whole frame is rendered under a pose scale of the
 * menu zoom, so {@link #fill}/{@link #gradientV}/{@link #text}/{@link #clipPush}
 * take menu pixels; {@link #item} sizes are menu pixels converted to the 16-unit
 * item rig; {@link #blitAffine} samples the texture at {@link #TEXEL_SCALE}
 * texels per unit.
 */
final class GfxImpl implements Gfx {
    static final int TEXEL_SCALE = 2;       // blitAffine: texels sampled per texture unit

    /**
     * Picture depth hook: {@link Gfx#layer()} lifts the next drawing by this much
     * toward the camera. Lifts made inside a push scope carry over past its pop,
     * see {@link Layers}.
     */
    static final float LAYER_DEPTH = 200f;
    /**
     * Bound for the styled-text cache; once it holds more than this many entries, the least
     * recently used one is dropped.
     */
    private static final int TEXT_CACHE = 512;
    /**
     * Bound for the item-stack cache; stack() empties the whole map when it reaches this size,
     * before the next insert.
     */
    private static final int ITEM_CACHE = 256;

    /**
     * Bit 2 is the shadow flag read in text(), and it is left out here, so shadowed and plain
     * copies of a string share one cached component.
     */
    private static final int STYLE_FLAGS = 1 | 4;   // BOLD|TITLE: the bits that pick a style

    // the shipped fonts, built once at class init
    private static final Style BODY = Style.EMPTY.withFont(ResourceLocation.tryParse("punchy:menu_body"));
    private static final Style TITLE_FACE = Style.EMPTY.withFont(ResourceLocation.tryParse("punchy:menu_title"));

    private final Minecraft minecraft;
    /**
     * Access order is on (the third argument), so each lookup moves its entry to the end and
     * removeEldestEntry evicts the least recently used entry.
     */
    private final Map<String, Component> styled = new LinkedHashMap<>(64, 0.75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<String, Component> eldest) {
            return size() > TEXT_CACHE;
        }
    };
    /**
     * Maps each key to its stack, and to ItemStack.EMPTY when the id does not parse or names no
     * registered item, so a failed lookup is also cached.
     */
    private final Map<ItemKey, ItemStack> stacks = new HashMap<>();
    private final HeldModels held;
    private final HandFrame hands;

    /**
     * Copied in begin() right after the zoom scale; clipPush reinstalls it so that the scissor box
     * ignores later translates and scales.
     */
    private final Matrix4f base = new Matrix4f();       // pose at frame start, menu zoom applied
    /**
     * Reused by itemAffine for each call, so drawing items needs no new matrix.
     */
    private final Matrix4f scratch = new Matrix4f();
    private final Plan plan = new Plan();
    /**
     * Runs parallel to clips, with one entry per clipPush; clipPop reads it to choose between
     * disabling the scissor and lowering hidden.
     */
    private final List<Boolean> clipDepth = new ArrayList<>();  // per open clip; false = degenerate
    /**
     * Each entry is the already intersected rectangle, so a clip nested inside an empty one stays
     * empty.
     */
    private final ArrayDeque<int[]> clips = new ArrayDeque<>();
    private int hidden;                                 // open degenerate clips
    private final Layers layers = new Layers();

    private GuiGraphics g;
    private PoseStack pose;
    /**
     * Clamped to at least 1 in begin(); snap() and the menu-pixel coordinates both rely on it.
     */
    private int zoom = 1;
    private int guiScale = 1;

    GfxImpl(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.held = new HeldModels(minecraft);
        this.hands = new HandFrame(minecraft);
    }

    void begin(GuiGraphics graphics, int menuZoom) {
        g = graphics;
        pose = graphics.pose();
        zoom = Math.max(1, menuZoom);
        // the window's gui scale, rounded to a whole number
        guiScale = (int) Math.max(1, Math.round(minecraft.getWindow().getGuiScale()));
        // Paired with the popPose in end(); each push() scope inside the frame nests within it.
        pose.pushPose();
        pose.scale(zoom, zoom, 1f);
        base.set(pose.last().pose());
        // Every frame starts at depth 0 with no open clips, even if the previous frame threw
        // before end() ran.
        layers.reset();
        clipDepth.clear();
        clips.clear();
        hidden = 0;
    }

    void end() {
        while (!clipDepth.isEmpty()) clipPop();     // close clips the caller left open
        while (layers.open()) pop();                // and pushes the caller forgot to pop
        // Runs only after the loops above, so the pose stack is back at the scope begin() opened
        // and this pop removes the zoom scale.
        pose.popPose();
        g = null;
        pose = null;
        hands.frameEnded();
    }

    /** First phase of the frame, before the background: capture the hands. */
    void beforeBackground() {
        hands.capture();
    }

    /** Screen removed: release the hand frame. */
    void release() {
        hands.release();
    }

    private Font font() {
        return minecraft.font;
    }

    /** Snap to the real-pixel grid (menu pixels x the gui scale): glyphs and cells land whole. */
    private float snap(float v) {
        // One real pixel measured in menu units. With zoom 2 and gui scale 3, px is 6, and v = 1.3
        // becomes round(7.8) / 6 = 8/6 ≈ 1.333.
        float px = zoom * (float) guiScale;
        return Math.round(v * px) / px;
    }

    @Override public void fill(int x0, int y0, int x1, int y1, int argb) {
        if (hidden > 0) return;        // inside a degenerate clip rect
        // Empty or inverted rectangles are skipped, so callers may pass zero-size boxes.
        if (x1 > x0 && y1 > y0) g.fill(x0, y0, x1, y1, argb);
    }

    @Override public void gradientV(int x0, int y0, int x1, int y1, int top, int bottom) {
        if (hidden > 0) return;
        if (x1 > x0 && y1 > y0) g.fillGradient(x0, y0, x1, y1, top, bottom);
    }

    /** The shipped look for a style-flag set: bit 4 picks the title face, bit 1 bold. */
    private static Style style(int flags) {
        // Flags 5 gives the title face in bold, flags 1 gives the body face in bold, and flags 0
        // gives the plain body face.
        Style face = (flags & 4) != 0 ? TITLE_FACE : BODY;
        return (flags & 1) != 0 ? face.withBold(true) : face;
    }

    /** Cached styled component, keyed by the style bits and the text. */
    private Component styled(String s, int flags) {
        // The key is one character for the style bits followed by the text. Flags 7 keeps 5 and
        // gives the prefix '5', so "Save" is cached as "5Save".
        int f = flags & STYLE_FLAGS;
        return styled.computeIfAbsent(((char) ('0' + f)) + s, k -> Component.literal(s).withStyle(style(f)));
    }

    @Override public void text(String s, float x, float y, int argb, int flags) {
        if (hidden > 0) return;        // inside a degenerate clip rect
        // With zoom 2 and gui scale 3, x = 10.3 snaps to 62/6 ≈ 10.333, which is drawn at 10 with
        // a 0.333 pose shift. No shift happens when the snapped value is already whole.
        float sx = snap(x);
        float sy = snap(y);
        // drawString takes whole coordinates: draw at the floor and move the
        // fractional part through the pose
        int ix = (int) Math.floor(sx);
        int iy = (int) Math.floor(sy);
        float fx = sx - ix;
        float fy = sy - iy;
        boolean shift = fx != 0f || fy != 0f;
        if (shift) {
            pose.pushPose();
            pose.translate(fx, fy, 0f);
        }
        boolean shadow = (flags & 2) != 0;
        // The pose pushed above is popped just after, so the fractional shift never leaks to later
        // calls.
        g.drawString(font(), styled(s, flags), ix, iy, argb, shadow);
        if (shift) pose.popPose();
    }

    @Override public int textWidth(String s, int flags) {
        // Measured with the same cached styled component that text() draws, so width and drawing
        // agree on face and bold.
        return font().width(styled(s, flags));
    }

    @Override public int lineHeight() {
        return font().lineHeight;
    }

    @Override public List<String> wrap(String s, int width, int maxLines) {
        // vanilla's word wrap with the shipped body style, returned as plain strings
        List<FormattedText> lines = font().getSplitter()
                .splitLines(s, Math.max(1, width), BODY);
        // The capacity is clamped to zero when maxLines is negative. The loop below then adds
        // nothing, so maxLines ≤ 0 returns an empty list.
        List<String> out = new ArrayList<>(Math.min(lines.size(), Math.max(0, maxLines)));
        for (FormattedText line : lines) {
            if (out.size() >= maxLines) break;
            out.add(line.getString());
        }
        return out;
    }

    @Override public void clipPush(int x0, int y0, int x1, int y1) {
        // intersect with the enclosing clip; an empty intersection is kept as a
        // degenerate clip that hides drawing until its pop
        int[] top = clips.peekLast();
        // Example: clipping (0,0,50,50) inside (40,40,100,100) stores (40,40,50,50), while
        // clipping (60,0,80,10) inside it stores (60,40,80,10), which is degenerate.
        int[] c = (top == null) ? new int[]{x0, y0, x1, y1}
                : new int[]{Math.max(x0, top[0]), Math.max(y0, top[1]),
                Math.min(x1, top[2]), Math.min(y1, top[3])};
        clips.addLast(c);
        // No scissor is enabled for an empty rectangle. That is why clipPop has to know which kind
        // it is closing.
        if (c[2] <= c[0] || c[3] <= c[1]) {
            hidden++;
            clipDepth.add(Boolean.FALSE);
            return;
        }
        // the scissor box goes through the current pose: set it under the frame's
        // base matrix so transforms pushed since then don't move it
        pose.pushPose();
        pose.last().pose().set(base);
        g.enableScissor(c[0], c[1], c[2], c[3]);
        pose.popPose();
        clipDepth.add(Boolean.TRUE);
    }

    @Override public void clipPop() {
        // A pop with no open clip is ignored, so extra pops do nothing.
        if (clipDepth.isEmpty()) return;
        boolean real = clipDepth.remove(clipDepth.size() - 1);
        clips.pollLast();
        if (real) g.disableScissor();
        else hidden--;
    }

    @Override public void push() {
        // opens a pose scope; Layers remembers the depth at this point
        pose.pushPose();
        // Must stay paired with the pose push above. pop() pops the pose only while Layers reports
        // an open scope.
        layers.push();
    }

    @Override public void translate(float dx, float dy) {
        // Offsets snap to the real-pixel grid like positions do, so content moved by a translate
        // still lands on whole device pixels.
        pose.translate(snap(dx), snap(dy), 0f);
    }

    @Override public void scale(float s) {
        pose.scale(s, s, 1f);
    }

    @Override public void pop() {
        // Pops with no matching push() are ignored, so the base pose from begin() is never popped
        // here.
        if (layers.open()) {
            pose.popPose();
            float lift = layers.pop();   // depth lifted inside the scope
            // Example: push, then two layer() calls (pose +400), then pop. popPose drops the +400
            // and this translate puts it back, so later drawing stays on top.
            if (lift != 0f) pose.translate(0f, 0f, lift);   // lifts carry over past the scope
        }
    }

    @Override public void layer() {
        // not snapped: the depth buffer reads the float we feed it
        pose.translate(0f, 0f, layers.layer(LAYER_DEPTH));
    }

    /**
     * Depth bookkeeping for {@link #layer()} and {@link #push()}/{@link #pop()}: tracks
     * the total lift, and for each open push the lift at that push, so the paired
     * {@link #pop()} can re-apply the lifts made inside the scope after the pose pop.
     */
    static final class Layers {
        // total lift at each open push
        private float[] atPush = new float[8];
        /**
         * Number of push() calls not yet popped; atPush[0..open) holds their depths.
         */
        private int open;
        /**
         * Sum of every layer() lift since reset(). It is never lowered, so depth only grows within
         * a frame.
         */
        private float depth;

        void reset() {
            open = 0;
            depth = 0f;
        }

        boolean open() {
            return open > 0;
        }

        float layer(float by) {
            depth += by;
            return by;           // the caller applies the returned lift to the pose
        }

        void push() {
            // Doubles the array when full, so any nesting depth fits.
            if (open == atPush.length) atPush = Arrays.copyOf(atPush, open * 2);
            atPush[open++] = depth;
        }

        float pop() {
            if (open == 0) return 0f;
            // Lift made since the matching push. Example: depth 200 at push, two more layers give
            // 600, and this returns 400.
            return depth - atPush[--open];
        }
    }

    @Override public void item(ItemKey item, float x, float y, float size) {
        if (hidden > 0) return;        // inside a degenerate clip rect
        ItemStack stack = stack(item);
        // Unknown or unparseable ids resolve to EMPTY and draw nothing.
        if (stack.isEmpty()) return;
        // renderItem draws 16 units wide: scale to the requested size
        pose.pushPose();
        pose.translate(snap(x), snap(y), 0f);
        if (size != 16f) {
            float s = size / 16f;
            pose.scale(s, s, 1f);
        }
        g.renderItem(stack, 0, 0);
        pose.popPose();
    }

    @Override public void itemAffine(ItemKey item, Affine2 m) {
        if (hidden > 0) return;        // inside a degenerate clip rect
        ItemStack stack = stack(item);
        if (stack.isEmpty()) return;
        pose.pushPose();
        // the affine maps a unit item; renderItem draws 16 units wide
        pose.mulPose(matrix(m, scratch));
        // The 1/16 scale comes after the affine, so the 16-unit item fills the affine's unit
        // square.
        pose.scale(1 / 16f, 1 / 16f, 1f);
        g.renderItem(stack, 0, 0);
        pose.popPose();
    }

    @Override public HeldModel heldModel(ItemKey item, boolean left) {
        // The stack is resolved through the same cache as drawn items, so a key no registry item
        // matches arrives as EMPTY.
        return held.model(item, left, stack(item));
    }

    @Override public boolean liveHand(LiveHand hand) {
        if (hidden > 0) return false;      // inside a degenerate clip rect
        // A hand with no item is shown with EMPTY rather than a looked-up stack.
        return hands.show(g, hand, hand.item == null ? ItemStack.EMPTY : stack(hand.item));
    }

    @Override public void blitAffine(TexKey tex, float u0, float v0, float u1, float v1,
                                     int texW, int texH, Affine2 m, int argb) {
        if (hidden > 0) return;        // inside a degenerate clip rect
        ResourceLocation id = ResourceLocation.tryParse(tex.id());
        // Nothing is drawn when the texture id does not parse or the region rounds to zero texels
        // in either direction.
        if (id != null && plan.set(m, u0, v0, u1, v1)) {
            pose.pushPose();
            // the plan's map takes a unit quad onto the target; the region is sampled
            // at TEXEL_SCALE texels per texture unit
            pose.mulPose(plan.map);
            // The destination is a 1x1 quad at the origin, and plan.map stretches it onto the
            // target. The texture size is multiplied by TEXEL_SCALE to match the scaled source
            // coordinates.
            g.blit(RenderType::guiTextured, id, 0, 0, plan.startU, plan.startV,
                    1, 1, plan.srcW, plan.srcH, texW * TEXEL_SCALE, texH * TEXEL_SCALE, argb);
            pose.popPose();
        }
    }

    /**
     * One blit, computed in place without allocation: the unit map, the scaled source
     * rectangle, and for a mirroring affine the flip moved from the pose into the source.
     */
    static final class Plan {
        /**
         * Overwritten on every set(), so the matrix belongs to the latest blit only.
         */
        final Matrix4f map = new Matrix4f();
        // source rectangle in scaled texels
        float startU, startV;
        /**
         * Whole texels. The start values stay fractional so that a region beginning between texels
         * keeps its offset.
         */
        int srcW, srcH;   // srcW is negative when flipped

        /**
         * Sets the source rectangle and unit map for the region {@code [u0,v0,u1,v1]}
         * under {@code blit}. False when the rectangle blits nothing.
         */
        boolean set(Affine2 blit, float u0, float v0, float u1, float v1) {
            // Example: u0 = 1, u1 = 3.5 gives w = round(2.5 × 2) = 5 and startU = 2.
            int w = Math.round((u1 - u0) * TEXEL_SCALE);
            int h = Math.round((v1 - v0) * TEXEL_SCALE);
            if (w == 0 || h == 0) return false;
            startU = u0 * TEXEL_SCALE;
            startV = v0 * TEXEL_SCALE;
            srcW = w;
            srcH = h;
            // Flipping here keeps the pose's determinant positive. A unit x of u then lands where
            // the original put 1 − u, and the reversed source read puts each texel back where the
            // original affine would.
            if (blit.determinant() < 0) {
                // a mirroring affine: negate the x column and shift the origin by it,
                // then read the source right to left instead
                columns(map, -blit.m00(), -blit.m10(), blit.m01(), blit.m11(),
                        blit.m02() + blit.m00(), blit.m12() + blit.m10());
                // Example: startU 2 and w 5 become start 7 and width −5, which reads texels 7 down
                // to 2.
                startU += w;
                srcW = -w;
            } else {
                columns(map, blit.m00(), blit.m10(), blit.m01(), blit.m11(),
                        blit.m02(), blit.m12());
            }
            return true;
        }
    }

    private ItemStack stack(ItemKey key) {
        ItemStack cached = stacks.get(key);
        if (cached == null) {
            cached = ItemStack.EMPTY;
            ResourceLocation id = ResourceLocation.tryParse(key.id());
            if (id != null) {
                Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(null);
                if (item != null) cached = new ItemStack(item);
            }
            // At the bound the whole cache is dropped, and only the new key is kept.
            if (stacks.size() >= ITEM_CACHE) stacks.clear();
            stacks.put(key, cached);
        }
        return cached;
    }

    private static Matrix4f matrix(Affine2 a, Matrix4f into) {
        // Column one is the image of the x axis, column two the image of y, and (m02, m12) is the
        // translation.
        return columns(into, a.m00(), a.m10(), a.m01(), a.m11(), a.m02(), a.m12());
    }

    /** Column-explicit 4x4 (z pass-through) on a reused accumulator - no allocation. */
    private static Matrix4f columns(Matrix4f into, float xx, float xy, float yx,
                                    float yy, float tx, float ty) {
        // JOML's 16-float set is column-major, so each row of arguments here is one column of the
        // matrix.
        return into.set(
                xx, xy, 0, 0,
                yx, yy, 0, 0,
                0, 0, 1, 0,
                tx, ty, 0, 1);
    }
}
