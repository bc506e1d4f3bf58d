// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.damage;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import radon.jujutsu_kaisen.ability.base.Ability;

/** The base mod's damage sources; each names the ability that dealt it, if any. */
public class JJKDamageSources {
    public static final String JUJUTSU = "jujutsu";
    public static final String SOUL = "soul";

    /** A damage source that carries the ability behind it. */
    public static class JujutsuDamageSource extends DamageSource {
        @Nullable
        private final Ability ability;

        public JujutsuDamageSource(String msgId, @Nullable Entity direct, @Nullable Entity causing, @Nullable Ability ability) {
            super(msgId, direct, causing);
            this.ability = ability;
        }

        @Nullable
        public Ability getAbility() {
            return ability;
        }
    }

    /** Damage to the soul, dealt by the entity (no ability). */
    public static DamageSource soulAttack(Entity source) {
        return new JujutsuDamageSource(SOUL, source, source, null);
    }

    /** Jujutsu damage dealt directly by the attacker. */
    public static DamageSource jujutsuAttack(LivingEntity attacker, @Nullable Ability ability) {
        return new JujutsuDamageSource(JUJUTSU, attacker, attacker, ability);
    }

    /** Jujutsu damage dealt through the source entity (a projectile, a domain...) on the attacker's behalf. */
    public static DamageSource indirectJujutsuAttack(Entity source, @Nullable LivingEntity attacker, @Nullable Ability ability) {
        return new JujutsuDamageSource(JUJUTSU, source, attacker, ability);
    }
}
