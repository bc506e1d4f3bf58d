// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import radon.jujutsu_kaisen.ability.base.Ability;

/**
 * Posted on MinecraftForge.EVENT_BUS by AbilityHandler.trigger when an ability is set off (run,
 * switched on or channel started): Pre before (cancelling it stops the trigger), Post after.
 */
public class AbilityTriggerEvent extends Event {
    private final LivingEntity entity;
    private final Ability ability;

    public AbilityTriggerEvent(LivingEntity entity, Ability ability) {
        this.entity = entity;
        this.ability = ability;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public Ability getAbility() {
        return ability;
    }

    @Cancelable
    public static class Pre extends AbilityTriggerEvent {
        public Pre(LivingEntity entity, Ability ability) {
            super(entity, ability);
        }
    }

    public static class Post extends AbilityTriggerEvent {
        public Post(LivingEntity entity, Ability ability) {
            super(entity, ability);
        }
    }
}
