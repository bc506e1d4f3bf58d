/*
 * Exercises the Shrine abilities on a Host whose player gets the technique through the
 * foyboysettechnique command, then checks casts, energy costs, delayed hits, soul damage, the move
 * into limbo, projectile travel and drawing. shrine() builds a host already set to SHRINE. only()
 * picks the single entity of a class from a collection. Several tests first trigger without the
 * technique to show the ability fails.
 */
package Quatania.jjkaddon.abilities;

import static org.junit.jupiter.api.Assertions.*;

import java.util.DoubleSummaryStatistics;

import com.mojang.blaze3d.vertex.BufferBuilder;
import host.Host;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.Test;

import Quatania.jjkaddon.entity.TrialLimboCloneEntity;
import Quatania.jjkaddon.entity.projectile.KaiEntity;
import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonSounds;
import Quatania.jjkaddon.technique.LimboTrialManager;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.base.Ability.Status;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.world.dimension.JJKDimensions;

/** The Shrine abilities, set with the command and triggered with the base mod's key. */
class ShrineTest {
    private static Host shrine() {
        Host host = new Host("Dev");
        host.command("/foyboysettechnique Dev SHRINE");
        return host;
    }

    private static <T extends Entity> T only(Iterable<? extends Entity> in, Class<T> type) {
        Entity found = null;
        // found must still be null before a match is stored, so a second match fails the test.
        // With no match, type.cast(null) returns null.
        for (Entity e : in) if (type.isInstance(e)) { assertNull(found); found = e; }
        return type.cast(found);
    }

    @Test
    void scissorsSlashHitsTheTargetLookedAtTenTicksLater() {
        Host host = new Host("Dev");
        Ability slash = Host.ability("foyboysjjkaddon_scissorsslash");
        Host.Mob mob = host.spawnMob(host.inFront(5));
        // The slash fails before the technique is set, and again with it set while looking at yaw
        // 180; only looking at yaw 0 toward the mob succeeds.
        assertEquals(Status.FAILURE, host.trigger(slash));
        host.command("/foyboysettechnique Dev SHRINE");
        host.look(180, 0);
        assertEquals(Status.FAILURE, host.trigger(slash));
        host.look(0, 0);

        ISorcererData cap = Host.data(host.player);
        float energy = cap.getEnergy();
        assertEquals(Status.SUCCESS, host.trigger(slash));
        assertEquals(energy - 300, cap.getEnergy());
        assertTrue(host.level.sounds.stream().anyMatch(s -> s.sound() == JJKSounds.SLASH.get()));
        // Health stays 20 after nine ticks and drops to 19 on the tenth, so the hit comes exactly
        // ten ticks after the cast.
        host.tick(9);
        assertEquals(20, mob.m_21223_());
        host.tick(1);
        assertEquals(19, mob.m_21223_());
        assertEquals(JJKDamageSources.SOUL, mob.m_21225_().m_19385_());
        // The soul hit also lowers the mob's output to 0.9.
        assertEquals(0.9F, Host.data(mob).getOutput(), 1e-4);
        assertEquals(Status.COOLDOWN, host.trigger(slash));
    }

    @Test
    void soulDismantleAddsASoulAttackToMeleeHitsWhileOn() {
        Host host = shrine();
        Ability dismantle = Host.ability("foyboysjjkaddon_souldismantle");
        Host.Mob mob = host.spawnMob(host.inFront(2));
        // Before dismantle is on, a plain hit takes 1 and leaves output at 1.0, the baseline for
        // the later checks.
        host.attack();
        host.tick(20);
        assertEquals(19, mob.m_21223_());
        assertEquals(1.0F, Host.data(mob).getOutput());

        assertEquals(Status.SUCCESS, host.trigger(dismantle));
        float energy = Host.data(host.player).getEnergy();
        host.attack();
        assertEquals(18, mob.m_21223_());
        // While dismantle is on, each hit costs 50 energy. The extra soul attack lands 20 ticks
        // after the hit, taking 0.5 and lowering output to 0.8.
        assertEquals(energy - 50, Host.data(host.player).getEnergy());
        host.tick(19);
        assertEquals(18, mob.m_21223_());
        host.tick(1);
        assertEquals(17.5F, mob.m_21223_());
        assertEquals(0.8F, Host.data(mob).getOutput(), 1e-4);

        // The next hit while still on leaves health only 1 lower, at 16.5, and after dismantle is
        // triggered again a hit also takes exactly 1.
        host.tick(20);
        host.attack();
        host.tick(20);
        assertEquals(16.5F, mob.m_21223_());
        host.trigger(dismantle);
        host.tick(20);
        host.attack();
        host.tick(20);
        assertEquals(15.5F, mob.m_21223_());
    }

    @Test
    void soulTrialTakesBothIntoLimboWithACloneEach() {
        Host host = shrine();
        Ability trial = Host.ability("foyboysjjkaddon_soultrial");
        ServerPlayer foe = host.join("Foe", host.inFront(5));
        Host.data(foe).setMaxEnergy(1234);
        // With default ability power the trial fails. Raising it to 2 lets the same cast succeed.
        assertEquals(Status.FAILURE, host.trigger(trial));
        Host.data(host.player).setAbilityPower(2);

        assertEquals(Status.SUCCESS, host.trigger(trial));
        // Success moves the caster to LIMBO_KEY at 200 and leaves exactly one clone, owned by the
        // caster, in host.level.
        assertEquals(JJKDimensions.LIMBO_KEY, host.player.m_9236_().m_46472_());
        assertEquals(200, host.player.m_20186_());
        TrialLimboCloneEntity casterClone = only(host.level.allEntities(), TrialLimboCloneEntity.class);
        assertEquals(host.player, casterClone.getOwner());
        host.tick(60);
        // Sixty ticks later the foe's clone is in the caster's new level, carries the foe's
        // maximum energy of 1234, and LimboTrialManager finds it by its UUID.
        TrialLimboCloneEntity targetClone = only(host.player.m_9236_().allEntities(), TrialLimboCloneEntity.class);
        assertEquals(foe, targetClone.getOwner());
        assertEquals(1234, Host.data(targetClone).getMaxEnergy());
        assertNotNull(LimboTrialManager.findByAnyUUID(targetClone.m_20148_()));
    }

    @Test
    void kaiFliesHitsAndIsCreditedToKai() {
        // Kai fails for a player without the technique.
        assertEquals(Status.FAILURE, new Host("Dev").trigger(Host.ability("foyboysjjkaddon_kai")));
        Host host = shrine();
        Host.Mob mob = host.spawnMob(host.inFront(8));
        assertEquals(Status.SUCCESS, host.trigger(Host.ability("foyboysjjkaddon_kai")));
        assertTrue(host.level.sounds.stream().anyMatch(s -> s.sound() == AddonSounds.KAI.get()));
        KaiEntity kai = only(host.level.allEntities(), KaiEntity.class);
        // The length 8 matches the mob's distance, and each tick moves the entity 5 along the
        // checked axis.
        assertEquals(8, kai.getLength());
        assertEquals(5, kai.m_20184_().f_82481_, 1e-6);
        double z = kai.m_20189_();
        host.tick(1);
        assertEquals(z + 5, kai.m_20189_(), 1e-6);
        host.render(1.0F);
        // The x span of the first KaiRenderer batch, rendered at partial tick 1.0, is compared
        // with the length of 8.
        DoubleSummaryStatistics drawnX = host.drawn.stream().filter(d -> d.by().endsWith("KaiRenderer")).findFirst().orElseThrow()
                .batches().get(0).vertices().stream().mapToDouble(BufferBuilder.Vertex::x).summaryStatistics();
        assertEquals(8, drawnX.getMax() - drawnX.getMin(), 1e-4, "the client draws it at its full length");
        host.tick(1);
        // The second tick kills the mob, and the damage source names the KAI ability, with the
        // player as m_7639_ and the kai entity as m_7640_.
        assertEquals(0, mob.m_21223_());
        assertTrue(mob.m_21225_() instanceof JJKDamageSources.JujutsuDamageSource s
                && s.getAbility() == AddonAbilities.KAI.get() && s.m_7639_() == host.player && s.m_7640_() == kai);
        host.tick(20);
        assertTrue(kai.m_213877_());
    }

    @Test
    void soulFireFistsBurnsAndAddsASoulAttackToMeleeHits() {
        Host host = shrine();
        Host.Mob mob = host.spawnMob(host.inFront(2));
        assertEquals(Status.SUCCESS, host.trigger(Host.ability("foyboysjjkaddon_soulfirefists")));
        // Ability power is raised to 10 after triggering. The hit takes 1 at once and sets the mob
        // burning.
        Host.data(host.player).setAbilityPower(10);
        host.attack();
        assertTrue(mob.m_6060_());
        assertEquals(19, mob.m_21223_());
        // By the ninth tick health is 18, and the soul attack lands on the tenth tick.
        host.tick(9);
        assertEquals(18, mob.m_21223_());
        host.tick(1);
        // the fire's first tick (1) leaves the mob invulnerable to all but the excess of the 7
        assertEquals(12, mob.m_21223_());
        assertEquals(JJKDamageSources.SOUL, mob.m_21225_().m_19385_());
    }
}
