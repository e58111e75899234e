/* Stand-in for Minecraft's Items: the items the mod and the stand-in pack name. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;

public final class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item BOW = register("bow", new BowItem());
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem());
    public static final Item TRIDENT = register("trident", new TridentItem());
    public static final Item SHIELD = register("shield", new ShieldItem());
    public static final Item GOAT_HORN = register("goat_horn", new InstrumentItem());
    public static final Item TORCH = register("torch", new Item());
    public static final Item STICK = register("stick", new Item());
    public static final Item IRON_SWORD = register("iron_sword", new Item());
    public static final Item BUCKET = register("bucket", new Item());
    public static final Item WATER_BUCKET = register("water_bucket", new Item());
    public static final Item AXOLOTL_BUCKET = register("axolotl_bucket", new Item());
    public static final Item TROPICAL_FISH_BUCKET = register("tropical_fish_bucket", new Item());
    public static final Item PUFFERFISH_BUCKET = register("pufferfish_bucket", new Item());
    public static final Item COD_BUCKET = register("cod_bucket", new Item());
    public static final Item SALMON_BUCKET = register("salmon_bucket", new Item());
    public static final Item TADPOLE_BUCKET = register("tadpole_bucket", new Item());
    public static final Item MINECART = register("minecart", new MinecartItem(EntityType.MINECART));
    public static final Item CHEST_MINECART = register("chest_minecart", new MinecartItem(EntityType.CHEST_MINECART));
    public static final Item TNT_MINECART = register("tnt_minecart", new MinecartItem(EntityType.TNT_MINECART));
    public static final Item OAK_BOAT = register("oak_boat", new BoatItem(EntityType.OAK_BOAT));

    private Items() {
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.ITEM.register(id, item);
    }
}
