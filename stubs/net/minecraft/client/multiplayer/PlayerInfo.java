// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/** A tab-list entry; there is no skin server, so skin and model come from the default skins. */
public class PlayerInfo {
    private final GameProfile profile;
    private final String modelName;
    private final ResourceLocation skin;

    public PlayerInfo(GameProfile profile) {
        this.profile = profile;
        this.modelName = DefaultPlayerSkin.m_118629_(profile.getId());
        this.skin = DefaultPlayerSkin.m_118627_(profile.getId());
    }

    public GameProfile profile() {
        return profile;
    }

    /** getModelName: "default" or "slim". */
    public String m_105336_() {
        return modelName;
    }

    /** getSkinLocation */
    public ResourceLocation m_105337_() {
        return skin;
    }
}
