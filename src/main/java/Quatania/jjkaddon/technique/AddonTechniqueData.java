/*
 * Stores per-entity addon state in the entity's Forge persistent NBT: a main and an extra
 * technique slot, each kept as the enum constant's name, and a jackpot buff kept as an absolute
 * expiry tick. Technique access goes through read and write, which treat a missing key and null as
 * the same thing; the buff counts as active while the level's game time is below the stored
 * expiry.
 */
package Quatania.jjkaddon.technique;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public final class AddonTechniqueData {

    private static final String TAG_KEY = "QuataniaAddonTechnique";
    private static final String TAG_KEY_EXTRA = "QuataniaAddonTechniqueExtra";
    private static final String TAG_KEY_JACKPOT_BUFF_EXPIRY = "QuataniaAddonJackpotBuffExpiry";

    public static final float JACKPOT_OUTPUT_MULTIPLIER = 1.5F;
    /**
     * 20 ticks per second times 251 gives 5020 ticks, about 251 seconds.
     */
    public static final int JACKPOT_BUFF_DURATION_TICKS = 20 * 251;

    private AddonTechniqueData() {}

    @Nullable
    public static AddonCursedTechnique getTechnique(LivingEntity owner) {
        return read(owner, TAG_KEY);
    }

    public static void setTechnique(LivingEntity owner, @Nullable AddonCursedTechnique technique) {
        write(owner, TAG_KEY, technique);
    }

    @Nullable
    public static AddonCursedTechnique getExtraTechnique(LivingEntity owner) {
        return read(owner, TAG_KEY_EXTRA);
    }

    public static void setExtraTechnique(LivingEntity owner, @Nullable AddonCursedTechnique technique) {
        write(owner, TAG_KEY_EXTRA, technique);
    }

    /**
     * A null argument matches an empty slot, so hasTechnique(owner, null) is true whenever either
     * slot is unset.
     */
    public static boolean hasTechnique(LivingEntity owner, AddonCursedTechnique technique) {
        return getTechnique(owner) == technique || getExtraTechnique(owner) == technique;
    }

    // --- Jackpot buff ---

    public static boolean hasJackpotBuff(LivingEntity owner) {
        CompoundTag tag = owner.getPersistentData();
        if (!tag.m_128441_(TAG_KEY_JACKPOT_BUFF_EXPIRY)) return false;
        return owner.m_9236_().m_46467_() < tag.m_128454_(TAG_KEY_JACKPOT_BUFF_EXPIRY);
    }

    public static void grantJackpotBuff(LivingEntity owner) {
        // Overwrites any earlier expiry: granted at tick 1000 the expiry is 6020, so
        // hasJackpotBuff is true through tick 6019 and false from 6020 on.
        owner.getPersistentData().m_128356_(TAG_KEY_JACKPOT_BUFF_EXPIRY,
                owner.m_9236_().m_46467_() + JACKPOT_BUFF_DURATION_TICKS);
    }

    public static void clearJackpotBuff(LivingEntity owner) {
        owner.getPersistentData().m_128473_(TAG_KEY_JACKPOT_BUFF_EXPIRY);
    }

    /** Copies the jackpot buff expiry from one entity to another, if present. */
    public static void copyJackpotBuff(LivingEntity from, LivingEntity to) {
        CompoundTag fromTag = from.getPersistentData();
        if (fromTag.m_128441_(TAG_KEY_JACKPOT_BUFF_EXPIRY)) {
            // The absolute expiry is copied, so the target keeps only the time the source had left
            // rather than a fresh duration.
            to.getPersistentData().m_128356_(
                    TAG_KEY_JACKPOT_BUFF_EXPIRY,
                    fromTag.m_128454_(TAG_KEY_JACKPOT_BUFF_EXPIRY));
        }
    }

    public static float getOutputMultiplier(LivingEntity owner) {
        return hasJackpotBuff(owner) ? JACKPOT_OUTPUT_MULTIPLIER : 1.0F;
    }

    // --- Internal ---

    @Nullable
    private static AddonCursedTechnique read(LivingEntity owner, String key) {
        CompoundTag tag = owner.getPersistentData();
        if (!tag.m_128441_(key)) return null;
        try {
            // A stored name that matches no constant reads as an empty slot instead of throwing.
            return AddonCursedTechnique.valueOf(tag.m_128461_(key));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void write(LivingEntity owner, String key, @Nullable AddonCursedTechnique technique) {
        CompoundTag tag = owner.getPersistentData();
        if (technique == null) {
            tag.m_128473_(key);
        } else {
            tag.m_128359_(key, technique.name());
        }
    }
}
