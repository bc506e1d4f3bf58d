/*
 * A chargeable burst that ends in one of two ways depending on how long it was held. While
 * channeled, run draws a charge readout and red dust for players on the client side. onRelease
 * turns the held ticks into a fraction capped at 40 ticks. A charge of half or less spawns a
 * ReversalRedBurstEntity on the server. A longer charge pushes nearby entities away and sets off
 * explosions around the owner. isValid and isTriggerable both require Limitless, no burnout and no
 * Domain Amplification toggled.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.entity.projectile.ReversalRedBurstEntity;
import Quatania.jjkaddon.registry.AddonAbilities;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

import radon.jujutsu_kaisen.ExplosionHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.client.ClientWrapper;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.util.RotationUtil;

public class ReversalRedBurst extends Ability implements Ability.ICharged {

    /**
     * Every charge fraction in this class is min(charge, 40) / 40, so holding for longer than 40
     * ticks adds nothing.
     */
    private static final int MAX_CHARGE_TICKS = 40; // 2 seconds
    private static final int DAMAGE = 10; // center max damage


    // ----------------------------
    // Identity / Calculations
    // ----------------------------
    @Override
    public Ability.ActivationType getActivationType(final LivingEntity owner) {
        return ActivationType.CHANNELED;
    }

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public void run(final LivingEntity owner) {
        if (!(owner instanceof Player)) return;
        // Both guards must pass before anything is drawn: owners that are not players get no
        // overlay or particles.
        if (!owner.m_9236_().f_46443_) return; // client only

        // charge progress 0 - 1
        float pct = Math.min((float) getCharge(owner), MAX_CHARGE_TICKS) / MAX_CHARGE_TICKS;

        // UI under crosshair
        int percent = Math.round(pct * 100.0F);
        // At 30 ticks held, pct is 0.75, and the overlay shows 75.
        ClientWrapper.setOverlayMessage(
                Component.m_237110_("chat.jujutsu_kaisen.charge", new Object[]{percent}),
                false
        );

        // particles around player
        DustParticleOptions dust = new DustParticleOptions(new Vector3f(1.0F, 0.05F, 0.05F), 1.0F + pct);

        // Two particles are spawned per call, so the density of the effect depends on how often
        // run is called.
        int count = 2;

        for (int i = 0; i < count; i++) {
            double ox = (owner.m_217043_().m_188500_() - 0.5) * 6.0; // range x  3 blocks either side
            double oy = owner.m_217043_().m_188500_() * 8.0; // slately up so wont spawn below feet
            double oz = (owner.m_217043_().m_188500_() - 0.5) * 6.0; // range z  3 blocks either side

            // Each particle is placed at the owner's position plus the random offset, lowered by
            // 0.3, with a small upward velocity of 0.02.
            owner.m_9236_().m_7106_(dust, owner.m_20185_() + ox, owner.m_20188_() - 0.3 + oy, owner.m_20189_() + oz, 0.0, 0.02, 0.0);
        }
    }

    @Override
    public boolean onRelease(final LivingEntity owner) {
        // The threshold is inclusive: 20 ticks gives exactly 0.5 and takes the projectile branch,
        // while 21 ticks takes the burst branch.
        float pct = Math.min((float) getCharge(owner), MAX_CHARGE_TICKS) / MAX_CHARGE_TICKS;

        if (pct <= 0.5) {
            // Outside a ServerLevel, the short-charge branch returns false and spawns nothing.
            if (!(owner.m_9236_() instanceof ServerLevel)) return false;

            float power = Math.min((float) getCharge(owner), MAX_CHARGE_TICKS) / MAX_CHARGE_TICKS;

            // swing animiation
            owner.m_6674_(InteractionHand.MAIN_HAND);

            // direction
            Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);

            Vec3 pos = owner.m_146892_().m_82549_(look.m_82490_(2.0));

            // The entity is given the charge fraction, from 0 to 0.5 on this path, as its power.
            ReversalRedBurstEntity burst = new ReversalRedBurstEntity(owner, power);
            owner.m_9236_().m_7967_(burst);

            return true;
        }

        float power = Math.min((float) getCharge(owner), MAX_CHARGE_TICKS) / MAX_CHARGE_TICKS;

        // The box is a cube around the owner, with a half-width of 4 times getPower(owner). A
        // power of 1 gives an 8-block cube, whatever the charge.
        AABB bounds = new AABB(owner.m_20185_() - 4.0F * getPower(owner), owner.m_20186_() - 4.0F * getPower(owner), owner.m_20189_() - 4.0F * getPower(owner),
                owner.m_20185_() + 4.0F * getPower(owner), owner.m_20186_() + 4.0F * getPower(owner), owner.m_20189_() + 4.0F * getPower(owner));

        Vec3 center = owner.m_20182_();

        // Damage scales with charge
        float realDamage = (DAMAGE * getPower(owner)) * power / 5.0F;

        for (Entity entity : owner.m_9236_().m_45933_(owner, bounds)) {
            if (entity == owner) continue;
            // The push direction runs from the owner's position to the entity's mid-height,
            // normalised to length 1 and then scaled to 6. An entity standing exactly at the
            // owner's position would give a zero vector to normalise.
            Vec3 direction = entity.m_20182_().m_82520_(0.0, entity.m_20206_() / 2.0, 0.0).m_82546_(center).m_82541_();
            entity.m_20256_(direction.m_82490_(6.0));
            entity.f_19864_ = true;
        }

        // Both explosion calls scale linearly with the charge fraction. At 30 ticks the first gets
        // 15 (20 × 0.75) and ExplosionHandler gets 6 (8 × 0.75), along with realDamage, with the
        // damage credited to this ability.
        if (!owner.m_9236_().m_5776_()) {
            // Bigger charge = slightly stronger explosion
            owner.m_9236_().m_254849_(owner, owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), 20.0F * power, Level.ExplosionInteraction.MOB);

            // Apply custom expansion + damage
            ExplosionHandler.spawn(owner.m_9236_().m_46472_(), center, 8.0F * power, 10, realDamage, owner,
                    JJKDamageSources.indirectJujutsuAttack(owner, owner, AddonAbilities.REVERSALREDBURST.get()), false
            );
        }

        return true;
    }



    @Override
    public boolean isMelee() {
        return false;
    }

    @Override
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }

    @Override
    public float getCost(LivingEntity owner) {
        return 600.0F;
    }

    // ----------------------------
    // Conditions
    // ----------------------------
    @Override
    public boolean isValid(LivingEntity owner) {
        // orElseThrow throws if the owner has no sorcerer capability, so this ability assumes
        // every owner it is checked on carries one.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        // Requirements
        if (cap.hasBurnout()) return false;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;

        // Requires limitless unless change.
        if (!cap.hasTechnique(CursedTechnique.LIMITLESS)) return false;

        return super.isValid(owner);
    }

    // Mobs never use this
    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    }

    // This method check if ability should appeaR should work
    @Override
    public Status isTriggerable(LivingEntity owner) {
        // The base class checks run first, and their non-success status is passed through
        // unchanged before the sorcerer-specific checks.
        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.hasBurnout()) return Status.FAILURE;

        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;

        // uses limitless unless change
        if (!cap.hasTechnique(CursedTechnique.LIMITLESS)) return Status.FAILURE;
        return Status.SUCCESS;
    }

    @Override
    public int getCooldown() {
        return 600;
    }
}
