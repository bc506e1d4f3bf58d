/*
 * Server-side Forge handlers for the addon. Technique slots are copied on respawn and sent to the
 * player's client on login, respawn and dimension change. The jackpot runs from startJackpot
 * through per-tick refills and range checks to stopJackpotMusicIfActive, reached by death, domain
 * use, logout, expiry and endJackpot, with JACKPOT_LISTENERS as their shared state. Deaths in a
 * limbo trial deal damage, send the caster home and retire the trial, and hurt amounts are scaled
 * by the attacker's output multiplier.
 */
package Quatania.jjkaddon.technique;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.network.packet.AddonTechniqueSyncS2CPacket;
import Quatania.jjkaddon.network.packet.JackpotBuffSyncS2CPacket;
import Quatania.jjkaddon.registry.AddonSounds;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import radon.jujutsu_kaisen.ability.AbilityTriggerEvent;
import radon.jujutsu_kaisen.ability.base.DomainExpansion;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.damage.JJKDamageSources;
import radon.jujutsu_kaisen.entity.LimboCloneEntity;
import radon.jujutsu_kaisen.network.PacketHandler;
import radon.jujutsu_kaisen.network.packet.s2c.SyncSorcererDataS2CPacket;
import radon.jujutsu_kaisen.util.HelperMethods;
import radon.jujutsu_kaisen.world.dimension.JJKDimensions;

@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AddonTechniqueEvents {

    /**
     * Compared in squared form below: 64 squared is 4096, so no square root is needed per player.
     */
    private static final double JACKPOT_MUSIC_RANGE = 64.0;

    /**
     * Maps a jackpot owner's UUID to the players already sent the play packet; an entry exists
     * only from startJackpot until stopJackpotMusicIfActive removes it, and its presence marks the
     * music as running.
     */
    private static final Map<UUID, Set<UUID>> JACKPOT_LISTENERS = new ConcurrentHashMap<>();

    /**
     * Dealt to the caster when the caster's clone dies; the target takes the larger success amount
     * when the target's clone dies.
     */
    private static final float LIMBO_TRIAL_FAIL_DAMAGE = 40.0F;
    private static final float LIMBO_TRIAL_SUCCESS_DAMAGE = 80.0F;

    @SubscribeEvent
    public static void onPlayerDeathDebug(LivingDeathEvent event) {
        // Prints both technique slots to standard output on every server player death.
        if (event.getEntity() instanceof ServerPlayer player) {
            System.out.println("[QuataniaAddon] onPlayerDeath: player=" + player.m_36316_().getName()
                    + " technique=" + AddonTechniqueData.getTechnique(player)
                    + " extraTechnique=" + AddonTechniqueData.getExtraTechnique(player));
        }
    }

    @SubscribeEvent
    public static void onJackpotOwnerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Ending the jackpot here clears the expiry before respawn, so the stop packets and off
        // broadcast go out once and the new entity starts without the buff.
        if (!AddonTechniqueData.hasJackpotBuff(player)) return;
        endJackpot(player);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Runs for death respawns and non-death clones alike; both slots are copied either way.
        if (!(event.getEntity() instanceof ServerPlayer newPlayer)) return;
        Player original = event.getOriginal();
        System.out.println("[QuataniaAddon] onPlayerClone: wasDeath=" + event.isWasDeath()
                + " original=" + original.m_36316_().getName()
                + " original.technique=" + AddonTechniqueData.getTechnique(original)
                + " original.extraTechnique=" + AddonTechniqueData.getExtraTechnique(original));
        AddonTechniqueData.setTechnique(newPlayer, AddonTechniqueData.getTechnique(original));
        AddonTechniqueData.setExtraTechnique(newPlayer, AddonTechniqueData.getExtraTechnique(original));
        // The new entity keeps the old UUID, so this removes the owner's listener entry; a jackpot
        // still running afterwards stays silent, because updateListenersForOwner returns early
        // without an entry.
        stopJackpotMusicIfActive(original.m_20148_(), newPlayer);
        sync(newPlayer);
        System.out.println("[QuataniaAddon] onPlayerClone: after copy, newPlayer.technique="
                + AddonTechniqueData.getTechnique(newPlayer)
                + " newPlayer.extraTechnique=" + AddonTechniqueData.getExtraTechnique(newPlayer));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        stopJackpotMusicIfActive(player.m_20148_(), player);
        // Drops the leaving player from every owner's set, so on return they are treated as not
        // listening and get a fresh play packet once in range.
        for (Set<UUID> listeners : JACKPOT_LISTENERS.values()) {
            listeners.remove(player.m_20148_());
        }
    }

    @SubscribeEvent
    public static void onLimboTrialParticipantDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.m_9236_().f_46443_) return;

        // The dead entity may be the caster, the target or either clone; only a clone death deals
        // damage.
        LimboTrialManager.Trial trial = LimboTrialManager.findByAnyUUID(dead.m_20148_());
        if (trial == null) return;

        MinecraftServer server = dead.m_9236_().m_7654_();
        if (server == null) return;

        // Either may be null when that player is not online, and each use below checks for it.
        LivingEntity caster = server.m_6846_().m_11259_(trial.casterUUID());
        LivingEntity target = server.m_6846_().m_11259_(trial.targetUUID());

        // Someone died during a trial, determine who won and who lost and inflict damage.
        boolean casterCloneDied = dead.m_20148_().equals(trial.casterCloneUUID());
        boolean targetCloneDied = dead.m_20148_().equals(trial.targetCloneUUID());

        // Worked cases: caster's clone dies, caster takes 40; target's clone dies, target takes
        // 80; caster or target dies in person, neither branch runs and only cleanup follows.
        if (casterCloneDied && caster != null) {
            caster.m_6469_(JJKDamageSources.soulAttack(dead), LIMBO_TRIAL_FAIL_DAMAGE);
        } else if (targetCloneDied && target != null) {
            target.m_6469_(JJKDamageSources.soulAttack(dead), LIMBO_TRIAL_SUCCESS_DAMAGE);
        }

        // Teleport the caster back to their original level
        if (caster != null && caster.m_6084_()
                && caster.m_9236_().m_46472_().equals(JJKDimensions.LIMBO_KEY)) {

            // Built from the home dimension id stored in the trial; if that level cannot be found
            // the caster is left where they are.
            ResourceKey<Level> homeDimKey = ResourceKey.m_135785_(Registries.f_256858_, trial.casterHomeDim());
            ServerLevel home = server.m_129880_(homeDimKey);

            if (home != null) {
                BlockPos pos = HelperMethods.findSafePos(home, caster);
                // Keeps the caster's current rotation; the empty set makes the coordinates
                // absolute.
                caster.m_264318_(home, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), Set.of(), caster.m_146908_(), caster.m_146909_());
            }
        }

        discardIfAlive(server, trial.casterCloneUUID(), dead, trial);
        discardIfAlive(server, trial.targetCloneUUID(), dead, trial);
        // The trial is removed now while discards run 60 ticks later, so a clone dying in between
        // finds no trial and triggers no second payout.
        LimboTrialManager.resolve(trial);
    }

    /**
     * Schedules removal of one clone through the sorcerer data of an online participant, because
     * the delay hook lives on that data.
     */
    private static void discardIfAlive(MinecraftServer server, UUID cloneUUID, Entity except, LimboTrialManager.Trial trial) {
        LivingEntity caster = server.m_6846_().m_11259_(trial.casterUUID());
        LivingEntity target = server.m_6846_().m_11259_(trial.targetUUID());

        if (caster == null && target == null) return;

        // Uses a living caster's data to schedule the task, falling back to the target, when online,
        // even if the target is dead.
        LivingEntity entity = (caster == null || !caster.m_6084_()) && target != null
                ? target
                : caster;

        // Throws if the chosen entity has no sorcerer data. With the caster online but dead and
        // the target offline, the dead caster is still chosen.
        ISorcererData cap = entity
            .getCapability(SorcererDataHandler.INSTANCE)
            .resolve()
            .orElseThrow();

        cap.delayTickEvent(() -> {
            // Skips the clone whose death started this, since it is already gone.
            if (cloneUUID.equals(except.m_20148_())) {
                return;
            }

            // Every loaded level is searched because the clone's level is not stored; only a
            // LimboCloneEntity with that UUID is discarded.
            for (ServerLevel level : server.m_129785_()) {
                Entity e = level.m_8791_(cloneUUID);
                if (e instanceof LimboCloneEntity clone) {
                    clone.m_146870_();
                }
            }
        }, 3 * 20); // 3 seconds
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // A freshly joined client has no theme playing, so clearing stale membership lets an
        // in-range owner send the play packet again on its next tick.
        for (Set<UUID> listeners : JACKPOT_LISTENERS.values()) {
            listeners.remove(player.m_20148_());
        }
        sync(player);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        sync(player);
    }

    @SubscribeEvent
    public static void onDomainTriggered(AbilityTriggerEvent.Post event) {
        // Any DomainExpansion, checked after it has triggered, cuts a running jackpot short.
        if (!(event.getAbility() instanceof DomainExpansion)) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!AddonTechniqueData.hasJackpotBuff(player)) return;
        endJackpot(player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for server players gets past here, so the work below runs once per
        // player per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        if (AddonTechniqueData.hasJackpotBuff(player)) {
            // While the buff lasts, energy is pinned to its maximum and the full sorcerer data is
            // resent every tick, 20 packets a second to this player.
            player.getCapability(SorcererDataHandler.INSTANCE).ifPresent(cap -> {
                cap.setEnergy(cap.getMaxEnergy());
                PacketHandler.sendToClient(
                        new SyncSorcererDataS2CPacket(cap.serializeNBT()), player);
                player.m_5634_(2.0F);
            });
            updateListenersForOwner(player);
        } else {
            // Covers natural expiry; after the first call the entry is gone, so stop packets and
            // the off broadcast are sent only once.
            stopJackpotMusicIfActive(player.m_20148_(), player);
        }
    }

    public static void startJackpot(ServerPlayer owner) {
        AddonTechniqueData.grantJackpotBuff(owner);
        // Must come before updateListenersForOwner, which returns early without an entry; any
        // existing set is replaced by an empty one.
        JACKPOT_LISTENERS.put(owner.m_20148_(), ConcurrentHashMap.newKeySet());

        JackpotBuffSyncS2CPacket startPacket = new JackpotBuffSyncS2CPacket(owner.m_20148_(), true);
        AddonPacketHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), startPacket);

        updateListenersForOwner(owner);
    }

    private static void updateListenersForOwner(ServerPlayer owner) {
        Set<UUID> listeners = JACKPOT_LISTENERS.get(owner.m_20148_());
        if (listeners == null) return;

        MinecraftServer server = owner.m_20194_();
        if (server == null) return;

        double rangeSq = JACKPOT_MUSIC_RANGE * JACKPOT_MUSIC_RANGE;

        // Example: a player 60 blocks away gives 3600, within 4096, and is sent play once; at 70
        // blocks, 4900, they get stop and leave the set. The owner is at distance 0 and hears it
        // too.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            boolean sameLevel = (p.m_9236_() == owner.m_9236_());
            boolean inRange = sameLevel && p.m_20280_(owner) <= rangeSq;
            boolean currentlyListening = listeners.contains(p.m_20148_());

            if (inRange && !currentlyListening) {
                if (p.f_8906_ != null) {
                    p.f_8906_.m_9829_(buildPlayPacket(owner));
                }
                listeners.add(p.m_20148_());
            } else if (!inRange && currentlyListening) {
                if (p.f_8906_ != null) {
                    p.f_8906_.m_9829_(buildStopPacket());
                }
                listeners.remove(p.m_20148_());
            }
        }
    }

    private static ClientboundSoundPacket buildPlayPacket(ServerPlayer owner) {
        // The sound is placed at the owner's position when the listener enters range and does not
        // follow the owner afterwards.
        return new ClientboundSoundPacket(
                AddonSounds.JACKPOT_THEME.getHolder().orElseThrow(),
                SoundSource.MUSIC,
                owner.m_20185_(),
                owner.m_20186_(),
                owner.m_20189_(),
                1.0F,
                1.0F,
                owner.m_9236_().m_213780_().m_188505_());
    }

    private static ClientboundStopSoundPacket buildStopPacket() {
        return new ClientboundStopSoundPacket(
                AddonSounds.JACKPOT_THEME.get().m_11660_(), // 'location' field
                SoundSource.MUSIC
        );
    }

    private static void stopJackpotMusicIfActive(UUID ownerUUID, ServerPlayer contextPlayer) {
        // Removing first makes repeat calls harmless: a second call finds no entry and sends
        // nothing.
        Set<UUID> listeners = JACKPOT_LISTENERS.remove(ownerUUID);
        if (listeners == null) return;

        MinecraftServer server = contextPlayer.m_20194_();
        if (server == null) return;

        ClientboundStopSoundPacket packet = buildStopPacket();
        for (UUID listenerUUID : listeners) {
            ServerPlayer p = server.m_6846_().m_11259_(listenerUUID);
            if (p != null && p.f_8906_ != null) {
                p.f_8906_.m_9829_(packet);
            }
        }

        JackpotBuffSyncS2CPacket stopPacket = new JackpotBuffSyncS2CPacket(ownerUUID, false);
        AddonPacketHandler.CHANNEL.send(PacketDistributor.ALL.noArg(), stopPacket);
    }

    public static void endJackpot(ServerPlayer owner) {
        AddonTechniqueData.clearJackpotBuff(owner);
        stopJackpotMusicIfActive(owner.m_20148_(), owner);
    }

    /** Syncs both technique slots to the client. */
    private static void sync(ServerPlayer player) {
        AddonPacketHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new AddonTechniqueSyncS2CPacket(
                        AddonTechniqueData.getTechnique(player),
                        AddonTechniqueData.getExtraTechnique(player)
                )
        );
    }

    /**
     * LOWEST priority runs after the other handlers, so the multiplier scales the amount they
     * already set: 10 becomes 15 under the buff.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        Entity attacker = event.getSource().m_7639_();
        // For a projectile, the multiplier is looked up on the entity it resolves to; if that is
        // not a LivingEntity the amount is left unchanged.
        if (attacker instanceof Projectile projectile) attacker = projectile.m_19749_();
        if (attacker instanceof LivingEntity living) {
            event.setAmount(event.getAmount() * AddonTechniqueData.getOutputMultiplier(living));
        }
    }
}
