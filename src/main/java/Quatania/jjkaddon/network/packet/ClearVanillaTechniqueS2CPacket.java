/*
 * Lets the server clear the base mod's technique fields on the client's player. Two flags travel
 * in a fixed order, primary then additional. The handler sets the matching capability field to
 * null for each flag that is true.
 */
package Quatania.jjkaddon.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

public class ClearVanillaTechniqueS2CPacket {
    private final boolean clearPrimary;
    private final boolean clearAdditional;

    public ClearVanillaTechniqueS2CPacket(boolean clearPrimary, boolean clearAdditional) {
        this.clearPrimary = clearPrimary;
        this.clearAdditional = clearAdditional;
    }

    public ClearVanillaTechniqueS2CPacket(FriendlyByteBuf buf) {
        this.clearPrimary = buf.readBoolean();
        this.clearAdditional = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.clearPrimary);
        buf.writeBoolean(this.clearAdditional);
    }

    public static ClearVanillaTechniqueS2CPacket decode(FriendlyByteBuf buf) {
        return new ClearVanillaTechniqueS2CPacket(buf);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            // With f_91074_ null or no capability present, no field is cleared.
            if (Minecraft.m_91087_().f_91074_ == null) {
                return;
            }

            Minecraft.m_91087_().f_91074_.getCapability(SorcererDataHandler.INSTANCE).ifPresent(cap -> {
                // The flags are independent. (true, false) clears only the technique, (false,
                // true) only the additional one, and (false, false) leaves the capability
                // unchanged.
                if (this.clearPrimary) {
                    cap.setTechnique(null);
                }

                if (this.clearAdditional) {
                    cap.setAdditional(null);
                }
            });
        });

        context.setPacketHandled(true);

        return true;
    }
}
