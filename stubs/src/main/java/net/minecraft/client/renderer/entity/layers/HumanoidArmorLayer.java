/* Stand-in for Minecraft's HumanoidArmorLayer: the armor models the accessor reads. */
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.HumanoidModel;

/**
 * Holds armor models and an equipment renderer but renders nothing.
 */
public class HumanoidArmorLayer {
    private final HumanoidModel<?> innerModel = new HumanoidModel<>();
    private final HumanoidModel<?> outerModel = new HumanoidModel<>();
    private final HumanoidModel<?> innerModelBaby = new HumanoidModel<>();
    private final HumanoidModel<?> outerModelBaby = new HumanoidModel<>();
    private final EquipmentLayerRenderer equipmentRenderer = new EquipmentLayerRenderer();
}
