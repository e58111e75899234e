/*
 * Mixin accessor onto an item stack render state: its layer array and how many of them are active.
 */
package punchy.mixin.client.accessor;

import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemStackRenderState.class)
public interface ItemStackRenderStateAccessor {
    @Accessor("activeLayerCount")
    int punchy$getActiveLayerCount();

    /** The state's own array, not a copy. */
    @Accessor("layers")
    ItemStackRenderState.LayerRenderState[] punchy$getLayers();
}
