/*
 * Defines a closed domain expansion that is hidden from display, costs 200 points and can only be
 * held by owners with the addon's SOLAR_MANIPULATION technique. isTriggerable first defers to the
 * base class, then refuses activation during burnout or while DOMAIN_AMPLIFICATION is toggled;
 * isValid repeats that refusal and adds the technique and brain-damage rules. createBarrier builds
 * a ClosedDomainExpansionEntity sized from the owner's radius. onHitEntity deals scaled damage to
 * targets, while onHitBlock does nothing.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.registry.AddonBlocks;
import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.ability.base.DomainExpansion;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.ClosedDomainExpansionEntity;
import radon.jujutsu_kaisen.entity.base.DomainExpansionEntity;

public class LandOfTheRisingSun extends DomainExpansion implements DomainExpansion.IClosedDomain {

    /**
     * Base damage before scaling: onHitEntity multiplies it by getPower and getStrength(owner,
     * false), so power 1.5 and strength 2 give 12 × 1.5 × 2 = 36.
     */
    private static final float DAMAGE = 12.0F;

    @Override public boolean isDisplayed(LivingEntity owner) { return false; }

    @Override public int getPointsCost() { return 200; }
    @Override public boolean isTechnique() { return false; }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        // Any status other than SUCCESS from the base checks is returned unchanged, so the test
        // below can only narrow an otherwise successful result.
        Status s = super.isTriggerable(owner);
        if (s != Status.SUCCESS) return s;
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        return (!cap.hasBurnout() && !cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get()))
                ? Status.SUCCESS : Status.FAILURE;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        // Unlike isTriggerable, this does not consult super, so validity rests only on the checks
        // written here.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.hasBurnout() || cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;

        // Only Solar Manipulation users can have this domain
        if (!AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SOLAR_MANIPULATION))
            return false;

        // Non-players lose it once brain damage reaches 10
        if (!(owner instanceof ServerPlayer))
            return cap.getBrainDamage() < 10;

        // Only a ServerPlayer reaches this line, and its brain damage is never checked.
        return true;
    }

    @Override
    public List<Block> getBlocks() {
        // Returns 32 entries: the wall block repeated 30 times, then the gold and lantern blocks
        // once each, so removing the repeats changes the proportions the list describes.
        return List.of(
                AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(),
                AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(),
                AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(),
                AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(),
                AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(),
                AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_WALL.get(),
                AddonBlocks.LAND_OF_THE_RISING_SUN_GOLD.get(), AddonBlocks.LAND_OF_THE_RISING_SUN_LANTERN.get()
        );
    }

    @Override
    public void onHitEntity(DomainExpansionEntity domain, LivingEntity owner, LivingEntity target, boolean instant) {
        // The base handling runs on every call before the timing gate, so only this class's extra
        // damage is throttled.
        super.onHitEntity(domain, owner, target, instant);
        // Non-instant hits land only when m_46467_() is a multiple of 20: 40 passes, 41 returns
        // early. Instant hits skip the gate.
        if (!instant &&  owner.m_9236_().m_46467_() % 20 != 0) return;
        if (target.m_6469_(JJKDamageSources.indirectJujutsuAttack(domain, owner, this),
                DAMAGE * this.getPower(owner) * this.getStrength(owner, false))) {
            // Runs only when the m_6469_ damage call returned true, so a rejected hit gets no
            // m_20254_(15).
            target.m_20254_(15);
        }
    }

    @Override public void onHitBlock(DomainExpansionEntity domain, LivingEntity owner, BlockPos pos) {}

    @Override
    protected DomainExpansionEntity createBarrier(LivingEntity owner) {
        // Math.round turns the float radius into the int the entity takes, e.g. 20.5 becomes 21
        // and 20.4 becomes 20.
        int radius = Math.round(this.getRadius(owner));
        ClosedDomainExpansionEntity domain = new ClosedDomainExpansionEntity(owner, this, radius);
        owner.m_9236_().m_7967_(domain);
        return domain;
    }
}
