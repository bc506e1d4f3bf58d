package Quatania.jjkaddon.client;

import Quatania.jjkaddon.abilities.TheZone;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import radon.jujutsu_kaisen.ability.AbilityTriggerEvent;
import radon.jujutsu_kaisen.ability.JJKAbilities;

/**
 * The Zone hooks: marks the Zone as used when an eligible player triggers
 * Barrage, forwards melee hits dealt by server players to TheZone, and clears
 * the per-player Zone state on logout.
 */
@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PerfectClickEvents {

    /**
     * Only server players get through, so this logic runs server-side even though the class has no
     * Dist restriction.
     */
    @SubscribeEvent
    public static void onAbilityTrigger(AbilityTriggerEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        if (event.getAbility() != JJKAbilities.BARRAGE.get()) return;
        if (!TheZone.isEligible(player)) return;

        TheZone.markUsed(player);
    }

    /**
     * The damage source's entity is the attacker, so only hits dealt by a
     * ServerPlayer reach onMeleeHit.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDamage(LivingDamageEvent event) {
        // HIGH priority runs this ahead of normal-priority damage listeners.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer attacker)) return;
        TheZone.onMeleeHit(attacker, event.getSource());
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Zone state is keyed by UUID; without this it would outlive the player's session.
        TheZone.clear(event.getEntity().m_20148_());
    }
}
