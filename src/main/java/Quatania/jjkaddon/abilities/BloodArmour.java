/*
 * Toggled blood-manipulation ability that puts a fresh BloodArmourItem stack in the owner's chest
 * slot when enabled and takes it out when disabled. Before equipping, onEnabled tries to give a
 * player any other chest item through m_36054_ on m_150109_, and falls back to m_36176_ when that
 * returns false. Non-player owners drop the item through m_19983_. onDisabled clears the slot only
 * while it still holds the armour. run does no work, so the whole effect lives in the two hooks.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.item.BloodArmourItem;
import Quatania.jjkaddon.registry.AddonItems;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class BloodArmour extends Ability implements Ability.IToggled {

	@Override
	public boolean isTechnique() {
		return false;
	}
	@Override
	public boolean isValid(LivingEntity owner) {
		final ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

		// The same burnout and domain amplification test appears in isTriggerable, so the ability
		// neither shows nor fires in those states.
		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get()))
			return false;

		return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.BLOOD_MANIPULATION);
	}

	@Override
	public Status isTriggerable(LivingEntity owner) {
		final Status status = super.isTriggerable(owner);
		// The base status is returned unchanged when it is not SUCCESS, before the capability is
		// read.
		if (status != Status.SUCCESS)
			return status;
		final ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get()))
			return Status.FAILURE;
		return Status.SUCCESS;
	}

	@Override
	public void run(LivingEntity owner) {
		final ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
		
	}

	@Override
	public void onEnabled(LivingEntity owner) {
        // Equipment changes only when the level's f_46443_ flag is unset.
        if (owner.m_9236_().f_46443_) return;

        ItemStack current = owner.m_6844_(EquipmentSlot.CHEST);

        // If the armour is already worn, the method returns without touching the slot, so enabling
        // twice neither duplicates the armour nor displaces anything.
        if (current.m_41720_() instanceof BloodArmourItem) return;

        // Move whatever is worn on the chest out of the way before equipping the armour
        if (!current.m_41619_()) {
            if (owner instanceof Player player) {
                // The m_36176_ call runs only when m_36054_ returns false, so the old chest item
                // is handed on one way or the other before the armour overwrites the slot.
                if (!player.m_150109_().m_36054_(current)) {
                    player.m_36176_(current, false);
                }
            } else {
                owner.m_19983_(current);
            }
        }

        // Each enable creates a new stack, so no stack data carries over from an earlier toggle.
        owner.m_8061_(EquipmentSlot.CHEST, new ItemStack(AddonItems.BLOOD_ARMOUR.get()));
    }

	@Override
    public void onDisabled(LivingEntity owner) {
        if (owner.m_9236_().f_46443_) return;

        ItemStack current = owner.m_6844_(EquipmentSlot.CHEST);

        // Only the armour is removed. If the owner has since put something else on the chest, it
        // stays there.
        if (current.m_41720_() instanceof BloodArmourItem) {
            owner.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        }

    }

	@Override
	public float getCost(LivingEntity owner) {
		return 1F;
	}

	@Override
	protected int getCooldown() {
		return 500;
	}

	@Override
	public ActivationType getActivationType(LivingEntity owner) {
		return ActivationType.TOGGLED;
	}

	@Override
	public MenuType getMenuType() {
		return MenuType.RADIAL;
	}

	@Override
	public boolean shouldTrigger(PathfinderMob mob, @Nullable LivingEntity target) {
		return false;
	}

}
