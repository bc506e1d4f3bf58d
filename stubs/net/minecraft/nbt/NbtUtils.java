// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;
import java.util.UUID;

/** Writes and reads game profiles in NBT ("Name" string, "Id" UUID). */
public final class NbtUtils {
    private NbtUtils() {
    }

    /** readGameProfile: null when the tag holds neither a name nor an id. */
    @Nullable
    public static GameProfile m_129228_(CompoundTag tag) {
        String name = tag.m_128425_("Name", 8) ? tag.m_128461_("Name") : null;
        UUID id = tag.m_128403_("Id") ? tag.m_128342_("Id") : null;
        if (id == null && (name == null || name.isBlank())) {
            return null;
        }
        return new GameProfile(id, name);
    }

    /** writeGameProfile: writes into tag and returns it. */
    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) {
            tag.m_128359_("Name", profile.getName());
        }
        if (profile.getId() != null) {
            tag.m_128362_("Id", profile.getId());
        }
        return tag;
    }
}
