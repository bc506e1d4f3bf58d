/*
 * Defines a chest armour item on the leather material that reports one fixed texture for every
 * wearer and slot. On the client it gives Forge a humanoid armour model built from
 * BloodArmourModel, created once and then reused.
 */
package Quatania.jjkaddon.item;

import Quatania.jjkaddon.client.model.armor.BloodArmourModel;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;

/**
 * The chest piece BloodArmour puts on its owner, drawn with BloodArmourModel.
 */
public class BloodArmourItem extends ArmorItem {
    private static final String TEXTURE = "foyboysjjkaddon:textures/models/armor/blood_armour.png";

    public BloodArmourItem() {
        // Leather supplies the protection values; the type fixes the item to the chest slot.
        super(ArmorMaterials.LEATHER, ArmorItem.Type.CHESTPLATE, new Item.Properties());
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Stack, entity, slot and type are all ignored, so every layer asks for the same texture.
        return TEXTURE;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Held by this one extension object, so every render of this item shares the same
            // model.
            private BloodArmourModel model;

            @Override
            public @NotNull HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
                // Baked on first use, once the layer definitions are registered.
                if (this.model == null) {
                    this.model = new BloodArmourModel(Minecraft.m_91087_().m_167973_().m_171103_(BloodArmourModel.LAYER));
                }
                // The original model passed in is neither used nor copied from; this model takes
                // its place.
                return this.model;
            }
        });
    }
}
