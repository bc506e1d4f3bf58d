// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.ability.misc;

import net.minecraft.world.entity.LivingEntity;

import radon.jujutsu_kaisen.ability.base.DomainExpansion;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.entity.ClosedDomainExpansionEntity;
import radon.jujutsu_kaisen.entity.base.DomainExpansionEntity;

/** A base-mod closed domain of one technique: a plain barrier of the base domain blocks. */
public class PlainDomain extends DomainExpansion implements DomainExpansion.IClosedDomain {
    private final CursedTechnique technique;

    public PlainDomain(CursedTechnique technique) {
        this.technique = technique;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        return super.isValid(owner) && owner.getCapability(SorcererDataHandler.INSTANCE)
                .map(data -> data.hasTechnique(technique)).orElse(false);
    }

    @Override
    protected DomainExpansionEntity createBarrier(LivingEntity owner) {
        ClosedDomainExpansionEntity domain = new ClosedDomainExpansionEntity(owner, this, Math.round(this.getRadius(owner)));
        owner.m_9236_().m_7967_(domain);
        return domain;
    }
}
