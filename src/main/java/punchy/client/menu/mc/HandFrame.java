/*
 * The player's hands as they were when a frame began: capture() takes them before the background
 * is drawn, show() draws a hand's live stack in its square, and only while the hand still holds the
 * item the editor shows. frameEnded() and release() drop the capture.
 */
package punchy.client.menu.mc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import punchy.client.menu.core.LiveHand;

final class HandFrame {
    private final Minecraft minecraft;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private boolean captured;

    HandFrame(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    void capture() {
        captured = minecraft.player != null;
        if (captured) {
            mainHand = minecraft.player.getItemInHand(InteractionHand.MAIN_HAND);
            offHand = minecraft.player.getItemInHand(InteractionHand.OFF_HAND);
        }
    }

    boolean show(GuiGraphics graphics, LiveHand hand, ItemStack stack) {
        ItemStack live = hand.left ? offHand : mainHand;
        if (!captured || live.isEmpty() || live.getItem() != stack.getItem()) return false;
        graphics.pose().pushPose();
        graphics.pose().translate(hand.x, hand.y, 0f);
        graphics.pose().scale(hand.size / 16f, hand.size / 16f, 1f);
        graphics.renderItem(live, 0, 0);
        graphics.pose().popPose();
        return true;
    }

    void frameEnded() {
        captured = false;
    }

    void release() {
        captured = false;
        mainHand = ItemStack.EMPTY;
        offHand = ItemStack.EMPTY;
    }
}
