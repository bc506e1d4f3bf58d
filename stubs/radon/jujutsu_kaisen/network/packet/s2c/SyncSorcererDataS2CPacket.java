// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.network.packet.s2c;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;

/** The server's copy of a player's sorcerer data; the client loads it into its own player's data. */
public class SyncSorcererDataS2CPacket {
    private final CompoundTag nbt;

    public SyncSorcererDataS2CPacket(CompoundTag nbt) {
        this.nbt = nbt;
    }

    public SyncSorcererDataS2CPacket(FriendlyByteBuf buf) {
        this(buf.m_130260_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130079_(this.nbt);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                player.getCapability(SorcererDataHandler.INSTANCE).ifPresent(data -> data.deserializeNBT(this.nbt));
            }
        });
        context.setPacketHandled(true);
    }

    @Override
    public String toString() {
        return "SyncSorcererDataS2CPacket[energy=" + this.nbt.m_128457_("energy")
                + ", toggled=" + this.nbt.m_128469_("toggled").m_128431_() + "]";
    }
}
