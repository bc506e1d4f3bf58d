// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.network.packet.s2c;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.base.Ability;

/** Tells the client the server triggered an ability of its player; the client sets it off on its own player too. */
public class TriggerAbilityS2CPacket {
    private final ResourceLocation key;

    public TriggerAbilityS2CPacket(ResourceLocation key) {
        this.key = key;
    }

    public TriggerAbilityS2CPacket(FriendlyByteBuf buf) {
        this(buf.m_130281_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(this.key);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            Ability ability = JJKAbilities.getValue(this.key);
            if (player != null && ability != null) {
                AbilityHandler.forceTrigger(player, ability);
            }
        });
        context.setPacketHandled(true);
    }

    @Override
    public String toString() {
        return "TriggerAbilityS2CPacket[" + this.key + "]";
    }
}
