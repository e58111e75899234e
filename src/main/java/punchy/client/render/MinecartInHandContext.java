/*
 * Set while PunchyArmRenderer draws a held minecart item as its minecart, so the minecart
 * renderer knows its contents belong to a cart in hand: a chest is not drawn and TNT is lifted.
 */
package punchy.client.render;

import net.minecraft.world.entity.EntityType;

public final class MinecartInHandContext {
    /** How far the TNT block of a held TNT minecart is lifted. */
    private static final float TNT_OFFSET = 0.25F;
    private static EntityType<?> type;

    private MinecartInHandContext() {
    }

    public static void begin(EntityType<?> minecartType) { type = minecartType; }
    public static void end() { type = null; }

    public static boolean isActive() { return type != null; }
    public static EntityType<?> getType() { return type; }
    public static float getTntOffset() { return EntityType.TNT_MINECART.equals(type) ? TNT_OFFSET : 0F; }
}
