// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;

import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

/**
 * Triggers abilities (a key press) and lets go of them (a key release).
 * A press on a toggle that is on switches it off; a press on the ability being channelled ends
 * the channel. Otherwise the ability must be valid and triggerable; then AbilityTriggerEvent.Pre
 * is posted (cancel stops it), the ability goes off by its activation type, and Post is posted.
 */
public class AbilityHandler {
    @Nullable
    private static ISorcererData data(LivingEntity owner) {
        return owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
    }

    public static Ability.Status trigger(LivingEntity owner, Ability ability) {
        ISorcererData data = data(owner);
        if (data == null) {
            return Ability.Status.FAILURE;
        }
        Ability.ActivationType type = ability.getActivationType(owner);

        if (type == Ability.ActivationType.TOGGLED && data.hasToggled(ability)) {
            data.toggle(ability);
            return Ability.Status.SUCCESS;
        }
        if (type == Ability.ActivationType.CHANNELED && data.isChanneling(ability)) {
            data.channel(ability);
            return Ability.Status.SUCCESS;
        }
        if (!ability.isValid(owner)) {
            return Ability.Status.FAILURE;
        }
        Ability.Status status = ability.isTriggerable(owner);
        if (status != Ability.Status.SUCCESS) {
            return status;
        }
        if (MinecraftForge.EVENT_BUS.post(new AbilityTriggerEvent.Pre(owner, ability))) {
            return Ability.Status.FAILURE;
        }
        activate(owner, ability, data, type);
        MinecraftForge.EVENT_BUS.post(new AbilityTriggerEvent.Post(owner, ability));
        return Ability.Status.SUCCESS;
    }

    /**
     * Sets the ability off without the checks and events: the client's side of a trigger the
     * server has already accepted (TriggerAbilityS2CPacket).
     */
    public static void forceTrigger(LivingEntity owner, Ability ability) {
        ISorcererData data = data(owner);
        if (data == null) {
            return;
        }
        Ability.ActivationType type = ability.getActivationType(owner);
        if (type == Ability.ActivationType.TOGGLED && data.hasToggled(ability)) {
            data.toggle(ability);
        } else if (type == Ability.ActivationType.CHANNELED && data.isChanneling(ability)) {
            data.channel(ability);
        } else {
            activate(owner, ability, data, type);
        }
    }

    private static void activate(LivingEntity owner, Ability ability, ISorcererData data, Ability.ActivationType type) {
        switch (type) {
            case INSTANT -> {
                // The cost is read before run, in the state isTriggerable checked; run sees the energy before it is paid.
                float cost = ability.getCost(owner);
                ability.run(owner);
                data.useEnergy(cost);
                data.addCooldown(ability);
            }
            case TOGGLED -> data.toggle(ability);
            case CHANNELED -> data.channel(ability);
        }
    }

    /** Lets go of the ability: ends its channel (releasing a charged one) or switches its toggle off. */
    public static void untrigger(LivingEntity owner, Ability ability) {
        ISorcererData data = data(owner);
        if (data == null) {
            return;
        }
        if (data.isChanneling(ability)) {
            data.channel(ability);
        } else if (data.hasToggled(ability)) {
            data.toggle(ability);
        }
    }
}
