/* Stand-in for Minecraft's EntityType: the registered types the mod compares against. */
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.entity.vehicle.AbstractMinecart;

public final class EntityType<T extends Entity> {
    public static final EntityType<AbstractMinecart> MINECART = register("minecart");
    public static final EntityType<AbstractMinecart> CHEST_MINECART = register("chest_minecart");
    public static final EntityType<AbstractMinecart> TNT_MINECART = register("tnt_minecart");
    public static final EntityType<AbstractMinecart> FURNACE_MINECART = register("furnace_minecart");
    public static final EntityType<AbstractBoat> OAK_BOAT = register("oak_boat");

    /**
     * An EntityType here carries only its registry id and cannot create entities.
     */
    private static <T extends Entity> EntityType<T> register(String id) {
        return BuiltInRegistries.ENTITY_TYPE.register(id, new EntityType<>());
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
}
