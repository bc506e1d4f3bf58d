package Quatania.jjkaddon.client.model.armor;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The blood armour: the humanoid mesh, every part HumanoidModel looks up, grown by one unit so it
 * sits over the body like outer armour.
 */
public class BloodArmourModel extends HumanoidModel<LivingEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("foyboysjjkaddon", "blood_armour"), "main");

    public BloodArmourModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0.0F);
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }
}
