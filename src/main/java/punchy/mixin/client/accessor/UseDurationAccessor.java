/*
 * Mixin accessor onto the use_duration item model property: whether it reports remaining ticks.
 */
package punchy.mixin.client.accessor;

import net.minecraft.client.renderer.item.properties.numeric.UseDuration;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(UseDuration.class)
public interface UseDurationAccessor {
    @Accessor("remaining")
    boolean punchy$isRemaining();
}
