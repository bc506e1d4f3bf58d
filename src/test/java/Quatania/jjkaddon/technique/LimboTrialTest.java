/*
 * Checks how a Soul Trial started with the soultrial ability ends. startTrial gives the target 0.5
 * ability power, sets the caster to SHRINE and triggers the ability. It takes the caster's level
 * right after the trigger as the trial level, then ticks 61 times until LimboTrialManager knows
 * the trial. The tests kill one TrialLimboCloneEntity, then check health, deaths, the caster's
 * level and when the clone left at home is removed.
 */
package Quatania.jjkaddon.technique;

import static org.junit.jupiter.api.Assertions.*;

import Quatania.jjkaddon.entity.TrialLimboCloneEntity;
import host.Host;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The soul trial's end, from the trial the caster starts with Soul Trial. */
class LimboTrialTest {
    /**
     * Finds the first trial clone in the level and throws, failing the test, if there is none.
     */
    private static TrialLimboCloneEntity clone(Level level) {
        return (TrialLimboCloneEntity) level.allEntities().stream().filter(TrialLimboCloneEntity.class::isInstance).findFirst().orElseThrow();
    }

    private static Level startTrial(Host host, LivingEntity target) {
        Host.data(target).setAbilityPower(0.5F);
        host.command("/foyboysettechnique Dev SHRINE");
        host.trigger(Host.ability("foyboysjjkaddon_soultrial"));
        Level limbo = host.player.m_9236_();
        host.tick(61);
        assertNotNull(LimboTrialManager.findByAnyUUID(host.player.m_20148_()));
        return limbo;
    }

    @Test
    void theCloneThatDiesDecidesWhoIsHurtAndTheCasterComesHome() {
        Host host = new Host("Dev");
        LivingEntity bob = host.join("Bob", host.inFront(5));
        Level limbo = startTrial(host, bob);
        TrialLimboCloneEntity casterClone = clone(host.level);
        // Killing the clone inside the trial level kills Bob, leaves the caster at 20 and brings
        // the caster home with the trial unregistered.
        clone(limbo).m_6469_(host.level.m_269111_().m_269341_(), 1000);
        assertTrue(bob.m_21224_());
        assertEquals(20, host.player.m_21223_());
        assertSame(host.level, host.player.m_9236_());
        assertNull(LimboTrialManager.findByAnyUUID(host.player.m_20148_()));
        // The caster's clone at home is still present 59 ticks after the trial ends and is removed
        // by tick 61.
        host.tick(59);
        assertFalse(casterClone.m_213877_());
        host.tick(2);
        assertTrue(casterClone.m_213877_());

        Host other = new Host("Dev");
        // With a mob as target and the caster set to 50 health, the death of the clone in the home
        // level leaves the caster at 10 and the mob at 20.
        other.player.m_21051_(Attributes.f_22276_).m_22100_(50);
        other.player.m_21153_(50);
        LivingEntity mob = other.spawnMob(other.inFront(5));
        startTrial(other, mob);
        clone(other.level).m_6469_(other.level.m_269111_().m_269341_(), 1000);
        assertEquals(10, other.player.m_21223_());
        assertEquals(20, mob.m_21223_());
        assertSame(other.level, other.player.m_9236_());
    }

    @Test
    void aCasterDyingAgainstAMobEndsTheTrialWithoutThrowing() {
        Host host = new Host("Dev");
        startTrial(host, host.spawnMob(host.inFront(5)));
        TrialLimboCloneEntity casterClone = clone(host.level);
        // The caster dying against a mob target must end the trial without an exception and still
        // remove the caster's clone within 61 ticks.
        assertDoesNotThrow(() -> host.player.m_6469_(host.level.m_269111_().m_269341_(), 1000));
        assertNull(LimboTrialManager.findByAnyUUID(host.player.m_20148_()));
        host.tick(61);
        assertTrue(casterClone.m_213877_());
    }
}
