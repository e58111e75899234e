/*
 * Resolves an item as the player's first-person hand holds it, through the game's item model
 * resolver (and so through the mod's own hooks on it), and reports how many layers it draws.
 */
package punchy.client.menu.mc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import punchy.client.menu.core.HeldModel;
import punchy.client.menu.core.ItemKey;
import punchy.mixin.client.accessor.ItemStackRenderStateAccessor;

final class HeldModels {
    private final Minecraft minecraft;
    private final ItemStackRenderState state = new ItemStackRenderState();

    HeldModels(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    HeldModel model(ItemKey key, boolean left, ItemStack stack) {
        minecraft.getItemModelResolver().updateForTopItem(state, stack,
                left ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                minecraft.level, minecraft.player, 0);
        return new HeldModel(key, left, ((ItemStackRenderStateAccessor) state).punchy$getActiveLayerCount());
    }
}
