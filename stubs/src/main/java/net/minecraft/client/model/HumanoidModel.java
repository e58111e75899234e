/* Stand-in for Minecraft's HumanoidModel. */
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * Has no body parts, unlike Minecraft's.
 */
public class HumanoidModel<S extends LivingEntityRenderState> extends EntityModel<S> {
}
