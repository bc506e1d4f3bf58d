/*
 * A targeted slash that picks its victim when it is checked and hits it after a short delay.
 * isTriggerable looks for a non-friendly living entity within 20 blocks of the owner's view and
 * stores it in the target field, failing when none is found. run then reads that field on the
 * server. It returns early if the target has Infinity toggled; otherwise it plays a slash sound
 * and particles at once and schedules soul damage 10 ticks later. isTriggerable must run before
 * run, because the target comes only from that call.
 */
package Quatania.jjkaddon.abilities;

import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.MenuType;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;
import radon.jujutsu_kaisen.client.particle.JJKParticles;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.sound.JJKSounds;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.util.RotationUtil;

public class ScissorsSlash extends Ability {

    private static final double RANGE = 20.0;
    private static final float DAMAGE = 1.0F;
    private static final int SLASH_DELAY = 10;

    /**
     * This is shared state on the ability instance: whichever isTriggerable call ran last decides
     * what run strikes, and a failed check can leave it null.
     */
    private LivingEntity target;

    /**
     * This is the margin added around the swept box that getPreciseTarget uses, so entities just
     * beside the view line can still be caught.
     */
    private static final double INFLATE = 0.3;


    // Identity/ Calculartions
    @Nullable
    private LivingEntity getPreciseTarget(LivingEntity owner, double range){
        // The ray starts at the owner's eye point and runs range blocks along the adjusted look
        // direction.
        Vec3 start = owner.m_146892_();
        Vec3 look = RotationUtil.getTargetAdjustedLookAngle(owner);
        Vec3 end = start.m_82549_(look.m_82490_(range));

        HitResult blockHit = owner.m_9236_().m_45547_(
        new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner)
        );

        // If a block is hit, the ray is cut short at the hit location, so entities behind walls
        // are not picked.
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            end = blockHit.m_82450_();
        }        

        // The search box is the owner's own box stretched along the full look vector and then
        // inflated by INFLATE. The ray end, not the box, limits the reach when a block is hit.
        AABB bounds = owner.m_20191_().m_82369_(look.m_82490_(range)).m_82400_(INFLATE);

        // Candidates must be living, must not pass friendsCheck with the owner, must be false for
        // m_5833_ and must be true for m_6087_. Returns null when nothing on the ray qualifies.
        EntityHitResult hit = ProjectileUtil.m_37304_(owner.m_9236_(), owner, start, end, bounds, (e) -> e instanceof LivingEntity le && (!HelperMethods.friendsCheck(owner, le) && !le.m_5833_() && le.m_6087_()));
        return hit != null ? (LivingEntity) hit.m_82443_() : null;
    }

    @Override
    public boolean isTechnique() {
        return false;
    }

    @Override
    public boolean isChantable() {
        return true;
    }

    @Override
    public Status isTriggerable(LivingEntity owner) {
        // The capability is fetched before the super check, so an owner without one throws even
        // when the base class would fail.
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        Status status = super.isTriggerable(owner);
        if (status != Status.SUCCESS) return status;

        // The target is chosen before the burnout and Domain Amplification checks, so the field is
        // overwritten even when one of those checks then fails.
        this.target = RotationUtil.getExpandedLookAt(owner, RANGE, (e) -> e instanceof LivingEntity le && (!HelperMethods.friendsCheck(owner, le)));
        if (this.target == null) return Status.FAILURE;

        if (cap.hasBurnout()) return Status.FAILURE;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return Status.FAILURE;
        return Status.SUCCESS;
    }

    @Override
    public boolean isValid(LivingEntity owner) {
        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
        if (cap.hasBurnout()) return false;
        if (cap.hasToggled(JJKAbilities.DOMAIN_AMPLIFICATION.get())) return false;
        // Besides the base checks, the owner needs the SHRINE technique as recorded by
        // AddonTechniqueData.
        return super.isValid(owner) && AddonTechniqueData.hasTechnique(owner, AddonCursedTechnique.SHRINE);
    }

    @Override
    public void run(LivingEntity owner) {
        if (!(owner.m_9236_() instanceof ServerLevel level)) return;
        // Copying the field into a local means the delayed task keeps striking this target, even
        // if a later isTriggerable call replaces the field.
        LivingEntity target = this.target;
        if (target == null) return;

        // A target with Infinity toggled gets no sound, no particles and no damage.
        if (JJKAbilities.hasToggled(target, JJKAbilities.INFINITY.get())) return;

        ISorcererData cap = owner.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();

        owner.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), JJKSounds.SLASH.get(), SoundSource.MASTER, 1.0F, 1.0F);
        // Eleven identical slash particle calls are sent in total, each passing the target's id as
        // a parameter.
        level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0);

        level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0); level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0);
        level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0); level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0);
        level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0); level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0);
        level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0); level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0);
        level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0); level.m_8767_(JJKParticles.SLASH.get(), target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, target.m_19879_(), 0.0, 0.0, 1.0);
        
        // The damage is deferred by SLASH_DELAY ticks through the owner's capability. The target
        // is checked again when the task runs, and the task returns early when m_21224_ is true.
        cap.delayTickEvent(() -> {
            if (target.m_21224_()) return;

            // The multipliers stack. With power 2, an incarnated target that is also a vessel
            // takes 2 × 1.0 × 1.5 × 0.75 = 2.25.
            float incarnatedMult = JJKAbilities.hasTrait(target, Trait.INCARNATED) ? 1.5F : 1.0F;
            float vesselMult = JJKAbilities.hasTrait(target, Trait.VESSEL) ? 0.75F : 1.0F;

            DamageSource source = JJKDamageSources.soulAttack(owner);
            target.m_6469_(source, getPower(owner) * DAMAGE * incarnatedMult * vesselMult);
            // Targets without a sorcerer capability still take the damage; only the output
            // reduction is skipped for them.
            target.getCapability(SorcererDataHandler.INSTANCE).ifPresent(targetCap -> targetCap.decreaseOutput());
        }, SLASH_DELAY);
    }


        @Override
    public float getCost(LivingEntity owner) {
        return 300.0F;
    }

    @Override
    public int getCooldown() {
        return 300;
    }

    @Override
    public Classification getClassification() {
        return Classification.SLASHING;
    }

    @Override
    public ActivationType getActivationType(LivingEntity owner) {
        return ActivationType.INSTANT;
    }

    @Override
    public boolean shouldTrigger(PathfinderMob owner, @Nullable LivingEntity target) {
        return false;
    } // keeps mobs from using it

    @Override
    public MenuType getMenuType() {
        return MenuType.J2TSU;
    }
}
