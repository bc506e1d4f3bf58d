package Quatania.jjkaddon.entity.projectile;

import Quatania.jjkaddon.registry.AddonEntities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.effect.JJKEffects;

/**
 * Spawned at a target's position.
 * Lives for {@code LINGER_TICKS} ticks in total:
 *   - Windup: for {@code WINDUP_TICKS} ticks nothing happens to the target
 *   - Then: target is stunned for {@code STUN_TICKS} ticks and its movement is zeroed
 *   - Afterwards the entity remains until it is removed
 */
public class ShutterDoorEntity extends Entity {

    private static final int WINDUP_TICKS  = 10;
    private static final int STUN_TICKS    = 50;
    private static final int LINGER_TICKS  = 70;

    @Nullable
    private LivingEntity target;
    private boolean resolved = false;

    public ShutterDoorEntity(EntityType<?> pType, Level pLevel) {
        super(pType, pLevel);
    }

    public ShutterDoorEntity(Level level, LivingEntity target) {
        this(AddonEntities.SHUTTER_DOOR.get(), level);
        this.target = target;
        // Placed at the target's feet once; the door does not follow the target.
        this.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;

        // Resolve trap after windup: freeze + stun
        if (!resolved && f_19797_ >= WINDUP_TICKS) {
            resolved = true;
            resolveTrap();
        }

        // Discard once the total lifetime has passed
        if (f_19797_ >= LINGER_TICKS) {
            m_146870_();
        }
    }

    private void resolveTrap() {
        // The target is held only in memory and nothing is written to save data, so after a reload
        // it is null and nothing happens.
        if (target == null || !target.m_6084_()) return;

        // Targets with cursed energy shield toggled are not affected
        target.getCapability(SorcererDataHandler.INSTANCE).ifPresent(data -> {
            // A toggled cursed energy shield skips both the stun and the velocity reset.
            if (data.hasToggled(JJKAbilities.CURSED_ENERGY_SHIELD.get())) {
                return;
            }

            // Stun + freeze
            target.m_7292_(new MobEffectInstance(JJKEffects.STUN.get(), STUN_TICKS, 0));
            // Freeze movement — stun effect should handle this, but zero delta as extra guard
            target.m_20334_(0, 0, 0);
        });
    }

    @Nullable
    public LivingEntity getTarget() { return target; }

    /** Ticks after spawning before the stun is applied. */
    public int getWindupTicks() { return WINDUP_TICKS; }

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}
}
