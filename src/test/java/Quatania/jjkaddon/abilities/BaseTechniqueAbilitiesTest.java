/*
 * Drives five base-technique abilities through a Host. Each test sets a cursed technique on the
 * player's sorcerer data, spawns mobs at fixed distances in front, triggers or releases the
 * ability and advances ticks. It then checks health, effects, motion, explosions, sounds, energy
 * and cooldowns. The all helper fetches the live entities the abilities spawn, so later ticks can
 * be checked against the same object.
 */
package Quatania.jjkaddon.abilities;

import static org.junit.jupiter.api.Assertions.*;
import static radon.jujutsu_kaisen.ability.base.Ability.Status.*;

import java.util.List;

import host.Host;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import Quatania.jjkaddon.entity.projectile.KaminoFugaEntity;
import Quatania.jjkaddon.entity.projectile.ReversalRedBurstEntity;
import Quatania.jjkaddon.entity.ten_shadows.ShadowEntity;
import Quatania.jjkaddon.registry.AddonItems;
import Quatania.jjkaddon.registry.AddonSounds;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.effect.JJKEffects;

/** Abilities that rest on a base-mod technique, set on the player's sorcerer data. */
class BaseTechniqueAbilitiesTest {
    /**
     * Filters every entity in the test level by class and casts it, keeping the level's order; an
     * empty result makes the get(0) calls below throw.
     */
    private static <T extends Entity> List<T> all(Host host, Class<T> type) {
        return host.level.allEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void kaminoFugaNeedsMalevolentShrineChargesThenFliesAndBlasts() {
        Host host = new Host("Dev");
        Host.data(host.player).setTechnique(CursedTechnique.SHRINE);
        Ability fuga = Host.ability("foyboysjjkaddon_kaminofuga");
        // With Shrine set but no Malevolent Shrine active, the ability refuses.
        assertEquals(FAILURE, host.trigger(fuga));

        assertEquals(SUCCESS, host.trigger(JJKAbilities.MALEVOLENT_SHRINE.get()));
        Host.Mob mob = host.spawnMob(host.inFront(12));
        assertEquals(SUCCESS, host.trigger(fuga));
        KaminoFugaEntity fire = all(host, KaminoFugaEntity.class).get(0);
        // One tick before DELAY the fire is still held 2 blocks ahead of the player along z, and
        // the mob 12 blocks out is untouched.
        host.tick(KaminoFugaEntity.DELAY - 1);
        assertEquals(host.player.m_20189_() + 2.0, fire.m_20189_(), 0.01);
        assertEquals(mob.m_21233_(), mob.m_21223_());

        // Five more ticks cover the flight: the fire is gone, the mob is hurt, a radius 50
        // explosion names the fire as its source, and more than 2300 ticks of cooldown remain.
        host.tick(5);
        assertTrue(fire.m_213877_());
        assertTrue(mob.m_21223_() < mob.m_21233_());
        assertTrue(host.level.explosions.stream().anyMatch(e -> e.source == fire && e.radius == 50.0F));
        assertTrue(Host.data(host.player).getRemainingCooldown(fuga) > 2300);
    }

    @Test
    void soulObliterationHurtsTransfiguredSoulsInTheDomain() {
        Host host = new Host("Dev");
        Host.data(host.player).setTechnique(CursedTechnique.IDLE_TRANSFIGURATION);
        Ability obliterate = Host.ability("foyboysjjkaddon_soulobliteration");
        Host.Mob marked = host.spawnMob(host.inFront(4));
        Host.Mob plain = host.spawnMob(host.inFront(6));
        marked.m_7292_(new MobEffectInstance(JJKEffects.TRANSFIGURED_SOUL.get(), 200, 2));
        // Without the domain the ability fails, even with a marked mob in range.
        assertEquals(FAILURE, host.trigger(obliterate));

        host.trigger(JJKAbilities.SELF_EMBODIMENT_OF_PERFECTION.get());
        // One tick lets the domain take effect before the second trigger.
        host.tick();
        assertEquals(SUCCESS, host.trigger(obliterate));

        // The marked mob loses 30 percent of its maximum, for example 20 down to 14, and its
        // transfigured-soul effect is cleared; the unmarked mob keeps full health.
        assertEquals(marked.m_21233_() * 0.7F, marked.m_21223_(), 0.01);
        assertNull(marked.m_21124_(JJKEffects.TRANSFIGURED_SOUL.get()));
        assertEquals(plain.m_21233_(), plain.m_21223_());
        assertTrue(host.level.sounds.stream().anyMatch(s -> s.sound() == AddonSounds.IDLE_TRANSFIGURATION.get()));
    }

    @Test
    void reversalRedBurstLowChargeTrapsAndDetonatesOnce() {
        Host host = new Host("Dev");
        Ability red = Host.ability("foyboysjjkaddon_reversal_red_burst");
        // Checked before Limitless is set, so this failure comes from the missing technique.
        assertEquals(FAILURE, host.trigger(red));
        Host.data(host.player).setTechnique(CursedTechnique.LIMITLESS);
        Host.Mob mob = host.spawnMob(host.inFront(6));
        // Stands 0.8 blocks to the side at the same distance, to show that the burst hurts only
        // the mob it traps.
        Host.Mob beside = host.spawnMob(host.inFront(6).m_82520_(0.8, 0, 0));

        assertEquals(SUCCESS, host.trigger(red));
        // Ten ticks of charge before release take the low-charge path, which leaves a ball entity
        // in the world.
        host.tick(10);
        host.release(red);
        ReversalRedBurstEntity ball = all(host, ReversalRedBurstEntity.class).get(0);
        host.tick(6);
        assertTrue(mob.m_21223_() < mob.m_21233_());
        assertNotNull(mob.m_21124_(JJKEffects.STUN.get()));
        assertEquals(beside.m_21233_(), beside.m_21223_());
        // Forty-five more ticks let the ball detonate; exactly one explosion from it shows that it
        // fires once and is then removed.
        host.tick(45);
        assertTrue(ball.m_213877_());
        assertEquals(1, host.level.explosions.stream().filter(e -> e.source == ball).count());
    }

    @Test
    void reversalRedBurstHighChargeThrowsEntitiesAway() {
        Host host = new Host("Dev");
        Host.data(host.player).setTechnique(CursedTechnique.LIMITLESS);
        Ability red = Host.ability("foyboysjjkaddon_reversal_red_burst");
        Host.Mob mob = host.spawnMob(host.inFront(3));
        float energy = Host.data(host.player).getEnergy();

        host.trigger(red);
        // Thirty ticks of charge take the high-charge path: no ball stays, the player is the
        // source of a radius 15 explosion, 600 energy is spent and the mob is thrown along z
        // faster than 5.
        host.tick(30);
        host.release(red);

        assertTrue(mob.m_20184_().f_82481_ > 5.0);
        assertTrue(all(host, ReversalRedBurstEntity.class).isEmpty());
        assertTrue(host.level.explosions.stream().anyMatch(e -> e.source == host.player && e.radius == 15.0F));
        assertEquals(energy - 600.0F, Host.data(host.player).getEnergy(), 0.01);
        assertEquals(COOLDOWN, host.trigger(red));
    }

    @Test
    void telekinesisHoldsStunnedThenFlings() {
        Host host = new Host("Dev");
        Host.data(host.player).setTechnique(CursedTechnique.LIMITLESS);
        Ability grab = Host.ability("foyboysjjkaddon_telekinesis");
        Host.Mob mob = host.spawnMob(host.inFront(6));
        Host.Mob amplified = host.spawnMob(host.inFront(4).m_82520_(1, 0, 0));
        // This mob's own Domain Amplification is expected to keep it out of the grab.
        Host.data(amplified).toggle(JJKAbilities.DOMAIN_AMPLIFICATION.get());

        assertEquals(SUCCESS, host.trigger(grab));
        // After 50 ticks the grabbed mob sits 10 blocks along z from the player's m_146892_ point
        // and is stunned, while the amplified mob has not moved.
        host.tick(50);
        Vec3 hold = host.player.m_146892_().m_82520_(0, 0, 10);
        assertTrue(mob.m_20182_().m_82554_(hold) < 0.01);
        assertNotNull(mob.m_21124_(JJKEffects.STUN.get()));
        assertEquals(host.inFront(4).m_82520_(1, 0, 0), amplified.m_20182_());

        // The next 51 ticks end the hold: the mob is flung along z faster than 9, channelling
        // stops and the ability goes on cooldown.
        host.tick(51);
        assertTrue(mob.m_20184_().f_82481_ > 9.0);
        assertFalse(Host.data(host.player).isChanneling(grab));
        assertEquals(COOLDOWN, host.trigger(grab));

        // With the caster's own Domain Amplification toggled on, the grab fails.
        Host.data(host.player).toggle(JJKAbilities.DOMAIN_AMPLIFICATION.get());
        assertEquals(FAILURE, host.trigger(grab));
    }

    @Test
    void shadowCloneNeedsZoneOrGardenAndCarriesTheOwnersGear() {
        Host host = new Host("Dev");
        Host.data(host.player).setTechnique(CursedTechnique.TEN_SHADOWS);
        Ability clone = Host.ability("foyboysjjkaddon_shadowclone");
        Item sword = new Item(new Item.Properties());
        host.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(sword));
        host.player.m_8061_(EquipmentSlot.CHEST, new ItemStack(AddonItems.BLOOD_ARMOUR.get()));
        // Without the garden or any zone, the clone is refused.
        assertEquals(FAILURE, host.trigger(clone));

        host.trigger(JJKAbilities.CHIMERA_SHADOW_GARDEN.get());
        assertEquals(SUCCESS, host.trigger(clone));
        // Two ticks let the shadow spawn; it is owned by the player, carries the name Dev and
        // holds the same main-hand and chest items.
        host.tick(2);
        ShadowEntity shadow = all(host, ShadowEntity.class).get(0);
        assertEquals(host.player, shadow.m_269323_());
        assertEquals("Dev", shadow.getPlayer().getName());
        assertSame(sword, shadow.m_21205_().m_41720_());
        assertSame(AddonItems.BLOOD_ARMOUR.get(), shadow.m_6844_(EquipmentSlot.CHEST).m_41720_());
        // Rendering at partial tick 0 must draw a batch textured with the blood armour file, so
        // the client's copy of the shadow wears the chest piece too.
        host.render(0.0F);
        assertTrue(host.drawn.stream().flatMap(d -> d.batches().stream())
                .anyMatch(b -> String.valueOf(b.type().texture()).endsWith("armor/blood_armour.png")), "the client's copy wears it");

        // Triggering again toggles the clone off, and it is removed on the next tick.
        host.trigger(clone);
        host.tick();
        assertTrue(shadow.m_213877_());

        // After the garden is triggered again and 900 ticks pass, the clone fails; setting the
        // zone to 100 is then enough for it to succeed.
        host.trigger(JJKAbilities.CHIMERA_SHADOW_GARDEN.get());
        host.tick(900);
        assertEquals(FAILURE, host.trigger(clone));
        Host.data(host.player).setZone(100);
        assertEquals(SUCCESS, host.trigger(clone));
    }
}
