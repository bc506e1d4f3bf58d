package Quatania.jjkaddon.technique;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public final class LimboTrialManager {

    // Each entry stores: casterUUID, targetUUID, casterCloneUUID, targetCloneUUID, casterHomeDim
    public record Trial(
            UUID casterUUID,
            UUID targetUUID,
            UUID casterCloneUUID,
            UUID targetCloneUUID,
            ResourceLocation casterHomeDim) {}

    // Active trials keyed by casterUUID for quick lookup in cleanup handlers
    private static final Map<UUID, Trial> ACTIVE = new HashMap<>();

    private LimboTrialManager() {}

    public static void register(Trial trial) {
        // One trial per caster; a new trial for the same caster replaces the old entry.
        ACTIVE.put(trial.casterUUID(), trial);
    }

    /**
     * Returns the trial that contains this UUID as either a participant or a clone,
     * or null if this UUID is not part of any active trial.
     */
    @Nullable
    public static Trial findByAnyUUID(UUID id) {
        // Linear search, returning the first trial that lists the UUID in any of its four roles.
        for (Trial trial : ACTIVE.values()) {
            if (trial.casterUUID().equals(id)
                    || trial.targetUUID().equals(id)
                    || trial.casterCloneUUID().equals(id)
                    || trial.targetCloneUUID().equals(id)) {
                return trial;
            }
        }
        return null;
    }

    public static void resolve(Trial trial) {
        ACTIVE.remove(trial.casterUUID());
    }
}
