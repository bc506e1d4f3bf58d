// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.util;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.block.domain.DomainBlock;
import radon.jujutsu_kaisen.damage.JJKDamageSources;

/** Small helpers shared by the base mod's abilities and entities. */
public class HelperMethods {
    public static final RandomSource RANDOM = RandomSource.m_216327_();

    /** Lowest and highest block heights searched for a safe spot. */
    private static final int MIN_Y = -64;
    private static final int MAX_Y = 319;

    /**
     * Whether the two are on the same side: the same entity, one tamed by the other, both tamed by
     * the same owner, or allied.
     */
    public static boolean friendsCheck(LivingEntity owner, LivingEntity other) {
        if (owner == other) {
            return true;
        }
        LivingEntity otherOwner = other instanceof TamableAnimal tamable && tamable.m_21824_() ? tamable.m_269323_() : null;
        LivingEntity ownerOwner = owner instanceof TamableAnimal tamable && tamable.m_21824_() ? tamable.m_269323_() : null;
        if (otherOwner == owner || ownerOwner == other) {
            return true;
        }
        if (otherOwner != null && otherOwner == ownerOwner) {
            return true;
        }
        return owner.m_7307_(other);
    }

    /**
     * Whether the damage is a melee hit: dealt in person by a living attacker (the direct and the
     * causing entity are the same), and, for jujutsu damage, from an ability that is melee.
     */
    public static boolean isMelee(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (!(attacker instanceof LivingEntity) || source.m_7640_() != attacker) {
            return false;
        }
        if (source instanceof JJKDamageSources.JujutsuDamageSource jujutsu) {
            Ability ability = jujutsu.getAbility();
            return ability != null && ability.isMelee();
        }
        return true;
    }

    /** Whether an attack may break the block: not air, not a domain block, not unbreakable. */
    public static boolean isDestroyable(Level level, @Nullable LivingEntity owner, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        if (state.m_60734_() instanceof DomainBlock) {
            return false;
        }
        return state.m_60800_(level, pos) >= 0.0F;
    }

    /**
     * A spot to stand at the entity's x and z in the level: just above the highest solid block with
     * two free blocks over it; the entity's own block position when the column has no ground.
     */
    public static BlockPos findSafePos(ServerLevel level, LivingEntity entity) {
        BlockPos origin = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        int x = origin.m_123341_();
        int z = origin.m_123343_();
        for (int y = MAX_Y - 2; y >= MIN_Y; y--) {
            BlockPos ground = new BlockPos(x, y, z);
            if (level.m_8055_(ground).m_60795_()) {
                continue;
            }
            BlockPos feet = new BlockPos(x, y + 1, z);
            BlockPos head = new BlockPos(x, y + 2, z);
            if (level.m_8055_(feet).m_60795_() && level.m_8055_(head).m_60795_()) {
                return feet;
            }
        }
        return origin;
    }
}
