/*
 * Maps a living entity to a blood kind read from its sorcerer capability, then uses that kind to
 * decide which blood can poison which target.
 */
package Quatania.jjkaddon.blood;

import net.minecraft.world.entity.LivingEntity;

import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.JujutsuType;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;

public enum BloodType {
    HUMAN,
    CURSE,
    DEATH_PAINTING;

    public static BloodType of(LivingEntity entity) {
        ISorcererData cap = entity.getCapability(SorcererDataHandler.INSTANCE).resolve().orElse(null);
        if (cap == null) return HUMAN;
        // Checked before the trait, so a SORCERER with the DEATH_PAINTING trait still counts as
        // HUMAN; a missing capability or any other type also falls back to HUMAN.
        if (cap.getType() == JujutsuType.SORCERER) return HUMAN;
        if (cap.hasTrait(Trait.DEATH_PAINTING)) return DEATH_PAINTING;
        if (cap.getType() == JujutsuType.CURSE) return CURSE;
        return HUMAN;
    }

    public boolean canPoison(LivingEntity target) {
        BloodType targetType = of(target);
        return switch (this) {
            case HUMAN -> targetType == CURSE;
            case CURSE -> targetType == HUMAN;
            case DEATH_PAINTING -> targetType != DEATH_PAINTING;
        };
    }
}
