/*
 * Carries two optional addon techniques from server to client and stores them on the local player.
 * Each technique is written as a presence flag followed by its enum constant name, technique first
 * and extraTechnique second. The reading constructor consumes them in that same order.
 */
package Quatania.jjkaddon.network.packet;

import Quatania.jjkaddon.technique.AddonCursedTechnique;
import Quatania.jjkaddon.technique.AddonTechniqueData;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public class AddonTechniqueSyncS2CPacket {
    @Nullable
    private final AddonCursedTechnique technique;
    @Nullable
    private final AddonCursedTechnique extraTechnique;

    public AddonTechniqueSyncS2CPacket(@Nullable AddonCursedTechnique technique, @Nullable AddonCursedTechnique extraTechnique) {
        this.technique = technique;
        this.extraTechnique = extraTechnique;
    }

    public AddonTechniqueSyncS2CPacket(FriendlyByteBuf buf) {
        this.technique = readNullable(buf);
        this.extraTechnique = readNullable(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        writeNullable(buf, this.technique);
        writeNullable(buf, this.extraTechnique);
    }

    public static AddonTechniqueSyncS2CPacket decode(FriendlyByteBuf buf) {
        return new AddonTechniqueSyncS2CPacket(buf);
    }

    /**
     * Returns without doing anything when f_91074_ is null. Otherwise both values, nulls included,
     * overwrite what AddonTechniqueData holds for that player.
     */
    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();

        context.enqueueWork(() -> {
            if (Minecraft.m_91087_().f_91074_ == null) {
                return;
            }

            AddonTechniqueData.setTechnique(Minecraft.m_91087_().f_91074_, this.technique);
            AddonTechniqueData.setExtraTechnique(Minecraft.m_91087_().f_91074_, this.extraTechnique);
        });

        context.setPacketHandled(true);

        return true;
    }

    /**
     * A null technique costs only a false flag; a present one adds its name() string after a true
     * flag.
     */
    private static void writeNullable(FriendlyByteBuf buf, @Nullable AddonCursedTechnique technique) {
        buf.writeBoolean(technique != null);

        if (technique != null) {
            buf.m_130070_(technique.name());
        }
    }

    /**
     * A name with no matching constant makes valueOf throw, so both sides need the same set of
     * AddonCursedTechnique constants.
     */
    @Nullable
    private static AddonCursedTechnique readNullable(FriendlyByteBuf buf) {
        boolean has = buf.readBoolean();

        if (!has) {
            return null;
        }

        return AddonCursedTechnique.valueOf(buf.m_130277_());
    }
}
