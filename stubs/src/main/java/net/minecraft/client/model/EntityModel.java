/* Stand-in for Minecraft's EntityModel. */
package net.minecraft.client.model;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * setupAnim poses nothing in this stub.
 */
public abstract class EntityModel<S extends EntityRenderState> {
    public void setupAnim(S state) {
    }
}
