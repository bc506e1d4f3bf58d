// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws the items in the four armour slots: the inner model for legs, the outer one otherwise, or
 * the model the item's IClientItemExtensions gives, posed like the parent model and showing only
 * the parts of that slot.
 */
public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    /**
     * The model manager is ignored in this stub; Minecraft takes the armour trim atlas from it,
     * and no trims are drawn here.
     */
    public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A innerModel, A outerModel, ModelManager modelManager) {
        super(parent);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        renderSlot(poseStack, buffer, entity, EquipmentSlot.CHEST, packedLight, outerModel);
        renderSlot(poseStack, buffer, entity, EquipmentSlot.LEGS, packedLight, innerModel);
        renderSlot(poseStack, buffer, entity, EquipmentSlot.FEET, packedLight, outerModel);
        renderSlot(poseStack, buffer, entity, EquipmentSlot.HEAD, packedLight, outerModel);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderSlot(PoseStack poseStack, MultiBufferSource buffer, T entity, EquipmentSlot slot, int packedLight, A model) {
        ItemStack stack = entity.m_6844_(slot);
        // Any non-empty stack in the slot is drawn here, whereas Minecraft draws only an ArmorItem
        // whose own slot is this one.
        if (stack.m_41619_()) {
            return;
        }
        M parent = this.m_117386_();
        if (parent == null) {
            return;
        }
        parent.m_102872_(model);
        setPartVisibility(model, slot);
        Item item = stack.m_41720_();
        HumanoidModel<?> used = IClientItemExtensions.of(item).getHumanoidArmorModel(entity, stack, slot, model);
        if (used != model) {
            parent.m_102872_((HumanoidModel) used);
            setPartVisibility(used, slot);
        }
        RenderType type = RenderType.m_110458_(armorTexture(entity, stack, item, slot));
        used.m_7695_(poseStack, buffer.m_6299_(type), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void setPartVisibility(HumanoidModel<?> model, EquipmentSlot slot) {
        model.m_8009_(false);
        switch (slot) {
            case HEAD -> {
                model.f_102808_.f_104207_ = true;
                model.f_102809_.f_104207_ = true;
            }
            case CHEST -> {
                model.f_102810_.f_104207_ = true;
                model.f_102811_.f_104207_ = true;
                model.f_102812_.f_104207_ = true;
            }
            case LEGS -> {
                model.f_102810_.f_104207_ = true;
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            case FEET -> {
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            default -> {
            }
        }
    }

    /**
     * The item's own armour texture (Forge's getArmorTexture) if it names one, else
     * namespace:textures/models/armor/<item path>_layer_<1, or 2 for legs>.png.
     */
    private ResourceLocation armorTexture(T entity, ItemStack stack, Item item, EquipmentSlot slot) {
        String custom = item.getArmorTexture(stack, entity, slot, null);
        if (custom != null) {
            return new ResourceLocation(custom);
        }
        // This fallback is named from the item's registry path, e.g. iron_chestplate_layer_1,
        // whereas Minecraft names it from the armour material, e.g. iron_layer_1.
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        String namespace = key == null ? "minecraft" : key.m_135827_();
        String path = key == null ? "unknown" : key.m_135815_();
        int layer = slot == EquipmentSlot.LEGS ? 2 : 1;
        return new ResourceLocation(namespace, "textures/models/armor/" + path + "_layer_" + layer + ".png");
    }
}
