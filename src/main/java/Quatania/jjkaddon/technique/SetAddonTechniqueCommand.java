/*
 * Registers two server commands that assign an addon cursed technique to a chosen player. Each
 * takes a player argument and a technique argument, and each stores the technique in
 * AddonTechniqueData as primary or extra. It then clears the matching slot in the base sorcerer
 * capability and pushes that capability to the client. Last, it sends a packet carrying both addon
 * technique values. The primary and extra paths mirror each other step for step and differ only in
 * which slot they touch.
 */
package Quatania.jjkaddon.technique;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.network.packet.AddonTechniqueSyncS2CPacket;
import Quatania.jjkaddon.network.packet.ClearVanillaTechniqueS2CPacket;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.command.EnumArgument;

import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.network.PacketHandler;
import radon.jujutsu_kaisen.network.packet.s2c.SyncSorcererDataS2CPacket;

/**
 * Admin commands to manually set a player's primary or extra addon technique.
 *
 * <pre>
 *   /foyboysettechnique       <player> <technique>   — set primary addon technique
 *   /foyboysettechniqueextra  <player> <technique>   — set extra   addon technique
 * </pre>
 */
public class SetAddonTechniqueCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        registerPrimary(dispatcher);
        registerExtra(dispatcher);
    }

    private static void registerPrimary(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Builds the command tree: a player argument, then a technique argument parsed from the
        // AddonCursedTechnique enum constants, and execution runs only once both are given.
        var node = dispatcher.register(Commands.m_82127_("foyboysettechnique")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("technique", EnumArgument.enumArgument(AddonCursedTechnique.class))
                .executes(ctx -> setPrimary(
                        EntityArgument.m_91474_(ctx, "player"),
                        ctx.getArgument("technique", AddonCursedTechnique.class))))));
        // Registers the same command name again, redirecting to the node returned above and
        // keeping the same requires check.
        dispatcher.register(Commands.m_82127_("foyboysettechnique")
                .requires(src -> src.m_6761_(2))
                .redirect(node));
    }

    private static void registerExtra(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Same tree as the primary command, but execution goes to setExtra.
        var node = dispatcher.register(Commands.m_82127_("foyboysettechniqueextra")
                .requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("technique", EnumArgument.enumArgument(AddonCursedTechnique.class))
                .executes(ctx -> setExtra(
                        EntityArgument.m_91474_(ctx, "player"),
                        ctx.getArgument("technique", AddonCursedTechnique.class))))));
        dispatcher.register(Commands.m_82127_("foyboysettechniqueextra")
                .requires(src -> src.m_6761_(2))
                .redirect(node));
    }

    // ── Implementation ────────────────────────────────────────────────────────

    public static int setPrimary(ServerPlayer player, AddonCursedTechnique technique) {
        // Stores first and clears the base slot second, so the sync below reads back the updated
        // addon values. Returning 1 reports one success to Brigadier.
        AddonTechniqueData.setTechnique(player, technique);
        clearBaseTechnique(player);
        sync(player);
        return 1;
    }

    public static int setExtra(ServerPlayer player, AddonCursedTechnique technique) {
        // The extra path touches only the extra addon value and the base additional slot, leaving
        // the primary technique as it is.
        AddonTechniqueData.setExtraTechnique(player, technique);
        clearBaseAdditionalTechnique(player);
        sync(player);
        return 1;
    }

    private static void sync(ServerPlayer player) {
        // Sends both addon values in every packet, not only the one that changed, so the client
        // gets the full pair either way.
        AddonPacketHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new AddonTechniqueSyncS2CPacket(
                        AddonTechniqueData.getTechnique(player),
                        AddonTechniqueData.getExtraTechnique(player)));
    }

    // ── Base Jujutsu Kaisen capability sync ────────────────────────────────

    private static void clearBaseTechnique(ServerPlayer player) {
        // If the player has no sorcerer capability, orElseThrow raises an exception and the
        // command stops before any sync is sent.
        ISorcererData cap = player.getCapability(SorcererDataHandler.INSTANCE)
                .resolve().orElseThrow();
        cap.setTechnique(null);
        // Sends the whole serialized capability, so the client's copy reflects the null technique.
        PacketHandler.sendToClient(new SyncSorcererDataS2CPacket(cap.serializeNBT()), player);

        // Tell the player's client to clear its base technique as well.
        AddonPacketHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClearVanillaTechniqueS2CPacket(true, false));
    }

    private static void clearBaseAdditionalTechnique(ServerPlayer player) {
        ISorcererData cap = player.getCapability(SorcererDataHandler.INSTANCE)
                .resolve().orElseThrow();
        // Clears only the additional slot, so the base primary technique is kept.
        cap.setAdditional(null);
        PacketHandler.sendToClient(new SyncSorcererDataS2CPacket(cap.serializeNBT()), player);

        // Uses the flag pair (false, true), the reverse of the (true, false) pair sent when the
        // primary technique is cleared.
        AddonPacketHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new ClearVanillaTechniqueS2CPacket(false, true));
    }
}
