// The host's part, as Forge and Minecraft play it, for the example and the tests: no more than that.
package host;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

import Quatania.jjkaddon.MainClassAddon;
import radon.jujutsu_kaisen.JujutsuKaisen;
import radon.jujutsu_kaisen.ability.AbilityHandler;
import radon.jujutsu_kaisen.ability.JJKAbilities;
import radon.jujutsu_kaisen.ability.base.Ability;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedEnergyNature;
import radon.jujutsu_kaisen.capability.data.sorcerer.CursedTechnique;
import radon.jujutsu_kaisen.capability.data.sorcerer.ISorcererData;
import radon.jujutsu_kaisen.capability.data.sorcerer.JujutsuType;
import radon.jujutsu_kaisen.capability.data.sorcerer.SorcererDataHandler;
import radon.jujutsu_kaisen.capability.data.sorcerer.Trait;
import radon.jujutsu_kaisen.client.render.domain.DomainRenderDispatcher;
import radon.jujutsu_kaisen.entity.base.DomainExpansionEntity;
import radon.jujutsu_kaisen.entity.base.IJumpInputListener;
import radon.jujutsu_kaisen.network.PacketHandler;
import radon.jujutsu_kaisen.network.packet.s2c.SyncSorcererDataS2CPacket;
import radon.jujutsu_kaisen.world.dimension.JJKDimensions;

/**
 * Loads the base mod and this mod once per process, as Forge does, then runs one world: a server
 * with one sorcerer player, and the client of that player in the same process.
 */
public final class Host {
    /** A plain mob for "spawn mob"; the host's own, since the mod names none. */
    public static final EntityType<Mob> MOB = EntityType.Builder.<Mob>m_20704_(Mob::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("host:mob");
    /** The floor the world stands on: solid, at y 63 in the overworld and y 199 in limbo, from -48 to 48. */
    public static final BlockState FLOOR = new Block(BlockBehaviour.Properties.m_284310_()).m_49966_();

    private static boolean loaded;
    /** The world running before this one: its server stops (its players log out) when a new one starts. */
    private static Host running;

    public final MinecraftServer server;
    public final ServerLevel level;
    public ServerPlayer player;
    public final Minecraft client;
    public LocalPlayer localPlayer;
    /** The fog colour of the last frame (red, green, blue). */
    public final float[] fog = new float[3];
    /** What the last frame drew, in order. */
    public final List<Drawn> drawn = new ArrayList<>();
    /** Client copies of the server's entities, by UUID. */
    private final Map<UUID, Entity> tracked = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** The persistent data of players who left, by UUID, as the game saves player data. */
    private final Map<UUID, CompoundTag> saved = new HashMap<>();

    /** One thing a frame drew: who drew it (an entity's type and renderer, or a domain) and its batches. */
    public record Drawn(String by, List<MultiBufferSource.BufferSource.Batch> batches) {
    }

    public static class Mob extends PathfinderMob {
        public Mob(EntityType<? extends Mob> type, Level level) {
            super(type, level);
        }
    }

    /** Constructs the mods and posts the start-up events, once. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        ModLoader.constructMod(JujutsuKaisen.class, Dist.CLIENT);
        ModLoader.constructMod(MainClassAddon.class, Dist.CLIENT);
        ModLoader.postRegistryEvents();
        ModLoader.postToModBuses(new EntityRenderersEvent.RegisterLayerDefinitions());
        ModLoader.postToModBuses(new EntityRenderersEvent.RegisterRenderers());
        ModLoader.postToModBuses(new FMLClientSetupEvent());
    }

    public Host(String name) {
        load();
        if (running != null) {
            for (ServerPlayer left : List.copyOf(running.server.m_6846_().m_11314_())) running.leave(left);
        }
        running = this;
        server = new MinecraftServer();
        level = server.m_129783_();
        ServerLevel limbo = server.m_129880_(JJKDimensions.LIMBO_KEY);
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) {
                level.m_7731_(new BlockPos(x, 63, z), FLOOR, 3);
                limbo.m_7731_(new BlockPos(x, 199, z), FLOOR, 3);
            }
        }
        client = new Minecraft();
        Minecraft.setInstance(client);
        ClientLevel clientLevel = new ClientLevel(Level.f_46428_);
        localPlayer = new LocalPlayer(clientLevel, profile(name));
        client.f_91073_ = clientLevel;
        client.f_91074_ = localPlayer;
        clientLevel.m_7967_(localPlayer);

        player = join(name, new Vec3(0.5, 64, 0.5));
        mirror();
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /**
     * A player logs in at a place: a sorcerer at full energy, standing on the ground there, with the persistent data
     * saved when it last left; the client lists it.
     */
    public ServerPlayer join(String name, Vec3 pos) {
        ServerPlayer joined = new ServerPlayer(server, level, profile(name));
        place(joined, pos.f_82479_, pos.f_82480_, pos.f_82481_);
        CompoundTag data = saved.remove(joined.m_20148_());
        if (data != null) joined.getPersistentData().m_128391_(data);
        ISorcererData cap = data(joined);
        cap.setType(JujutsuType.SORCERER);
        cap.setEnergy(cap.getMaxEnergy());
        server.m_6846_().add(joined);
        client.m_91403_().add(new PlayerInfo(joined.m_36316_()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joined));
        return joined;
    }

    /**
     * A player leaves: Forge posts the logout, the game saves its persistent data, it is taken off the server and the
     * client unlists it.
     */
    public void leave(ServerPlayer leaving) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(leaving));
        saved.put(leaving.m_20148_(), leaving.getPersistentData().m_6426_());
        server.m_6846_().remove(leaving);
        client.m_91403_().remove(leaving.m_20148_());
    }

    /** A player is put at a place, on the ground at once where it stands on a block (the client's first move says so). */
    private static void place(ServerPlayer player, double x, double y, double z) {
        player.m_6034_(x, y, z);
        player.m_6478_(MoverType.SELF, Vec3.f_82478_);
    }

    /**
     * The player respawns as Minecraft does: a new ServerPlayer at the spawn replaces the old one (Forge posts
     * PlayerEvent.Clone), then the client makes its new LocalPlayer (ClientPlayerNetworkEvent.Clone).
     */
    public void respawn() {
        ServerPlayer old = player;
        server.m_6846_().remove(old);
        player = new ServerPlayer(server, level, old.m_36316_());
        place(player, 0.5, 64, 0.5);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !old.m_6084_()));
        server.m_6846_().add(player);
        LocalPlayer oldLocal = localPlayer;
        oldLocal.m_9236_().removeEntityFromLevel(oldLocal);
        localPlayer = new LocalPlayer(client.f_91073_, oldLocal.m_36316_());
        client.f_91074_ = localPlayer;
        client.f_91073_.m_7967_(localPlayer);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.Clone(oldLocal, localPlayer));
        mirror();
    }

    /** The base mod's sorcerer data of an entity. */
    public static ISorcererData data(LivingEntity entity) {
        return entity.getCapability(SorcererDataHandler.INSTANCE).resolve().orElseThrow();
    }

    /**
     * The base mod's choice of the player's technique, additional technique, cursed energy nature, a trait or its
     * ability power (which the base mod grows with experience), sent to the client as the base mod syncs its data.
     */
    public void base(String what, String name) {
        ISorcererData cap = data(player);
        switch (what) {
            case "technique" -> cap.setTechnique(CursedTechnique.valueOf(name));
            case "additional" -> cap.setAdditional(CursedTechnique.valueOf(name));
            case "nature" -> cap.setNature(CursedEnergyNature.valueOf(name));
            case "trait" -> cap.addTrait(Trait.valueOf(name));
            case "power" -> cap.setAbilityPower(Float.parseFloat(name));
            default -> throw new IllegalArgumentException("base technique|additional|nature|trait <NAME>, or base power <n>");
        }
        PacketHandler.sendToClient(new SyncSorcererDataS2CPacket(cap.serializeNBT()), player);
    }

    /** As Minecraft's /effect: a registered effect for 30 seconds on the entity the player looks at within 20 blocks. */
    public boolean effect(String id, int amplifier) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(id));
        LivingEntity target = lookedAt(20.0);
        return effect != null && target != null && target.m_7292_(new MobEffectInstance(effect, 600, amplifier));
    }

    /** A mob at a place in the overworld. */
    public Mob spawnMob(Vec3 pos) {
        Mob mob = new Mob(MOB, level);
        mob.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        level.m_7967_(mob);
        return mob;
    }

    /** A place the given distance in front of the player, on its level. */
    public Vec3 inFront(double distance) {
        Vec3 look = player.m_20154_();
        return player.m_20182_().m_82520_(look.f_82479_ * distance, 0, look.f_82481_ * distance);
    }

    /** Runs a command line as the server console does; the answer goes to the returned source. */
    public CommandSourceStack command(String line) {
        CommandSourceStack source = new CommandSourceStack(server, null, level, 4, "Server");
        server.m_129892_().m_230957_(source, line);
        return source;
    }

    /** The ability registered in the base register as jujutsu_kaisen:id (or a full id). */
    public static Ability ability(String id) {
        ResourceLocation key = id.contains(":") ? new ResourceLocation(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1))
                : new ResourceLocation(JujutsuKaisen.MOD_ID, id);
        return JJKAbilities.getValue(key);
    }

    /** The player presses the base mod's key for an ability; the server triggers it. */
    public Ability.Status trigger(Ability ability) {
        return AbilityHandler.trigger(player, ability);
    }

    /** The player lets go of that key. */
    public void release(Ability ability) {
        AbilityHandler.untrigger(player, ability);
    }

    /**
     * The jump key: held for the next tick; on the ground and not riding, both sides jump, the server's player first
     * (the client's move reaches the server before the packets its jump sends).
     */
    public void jump() {
        jumpKey(true);
        if (localPlayer.m_20096_() && !player.m_20159_()) {
            player.m_6135_();
            localPlayer.m_6135_();
        }
    }

    public void sneak(boolean down) {
        localPlayer.m_20260_(down);
        player.m_20260_(down);
    }

    /** The jump key down or up; the base mod passes it on to a mount that listens for it. */
    private void jumpKey(boolean down) {
        client.f_91066_.f_92089_.m_7249_(down);
        if (player.m_20202_() instanceof IJumpInputListener mount) mount.setJump(down);
    }

    /** The attack key: the client posts it; unless cancelled, the player hits what it looks at within 3 blocks. */
    public void attack() {
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0))) return;
        LivingEntity target = lookedAt(3.0);
        if (target != null) player.m_5706_(target);
    }

    /** The use key: the player interacts with the entity it looks at within 3 blocks. */
    public void use() {
        LivingEntity target = lookedAt(3.0);
        if (target != null) player.m_36157_(target, InteractionHand.MAIN_HAND);
    }

    /** The living entity the player looks at within the reach, or null. */
    public LivingEntity lookedAt(double reach) {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(reach));
        for (LivingEntity target : player.m_9236_().m_6443_(LivingEntity.class, player.m_20191_().m_82400_(reach), e -> e != player)) {
            if (target.m_20191_().m_82390_(eye) || target.m_20191_().m_82371_(eye, end).isPresent()) return target;
        }
        return null;
    }

    public void look(float yaw, float pitch) {
        for (LivingEntity side : new LivingEntity[]{player, localPlayer}) {
            side.m_146922_(yaw);
            side.m_146926_(pitch);
        }
    }

    /** The player is teleported; its client moves there too, previous position and all. */
    public void teleport(double x, double y, double z) {
        player.m_6021_(x, y, z);
        localPlayer.m_6021_(x, y, z);
        mirror();
    }

    /** One tick of the server, then one of the client. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.m_5705_(() -> true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        track();

        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        client.f_91073_.m_104804_(() -> true);
        mirror();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        jumpKey(false);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /**
     * The server sends its entities (players aside) to the client: each gets a client copy, made by its type with
     * the same UUID, that takes the server entity's place, rotation, motion, synched data and equipment after every
     * server tick, and is discarded when the server entity is gone (a copy the client removed itself is not sent again).
     */
    private void track() {
        Set<UUID> present = new HashSet<>();
        for (Entity entity : level.allEntities()) {
            if (entity instanceof Player) continue;
            present.add(entity.m_20148_());
            Entity copy = tracked.get(entity.m_20148_());
            if (copy == null) {
                copy = entity.m_6095_().m_20615_(client.f_91073_);
                if (copy == null) continue;
                copy.m_20084_(entity.m_20148_());
                copy.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
                if (copy instanceof DomainExpansionEntity domain) domain.readSpawnData((DomainExpansionEntity) entity);
                copy.m_20088_().copyFrom(entity.m_20088_());
                client.f_91073_.m_7967_(copy);
                tracked.put(entity.m_20148_(), copy);
            }
            if (copy.m_213877_()) continue;
            copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            copy.m_146922_(entity.m_146908_());
            copy.m_146926_(entity.m_146909_());
            copy.m_20256_(entity.m_20184_());
            copy.m_20088_().copyFrom(entity.m_20088_());
            if (entity instanceof LivingEntity living && copy instanceof LivingEntity livingCopy) {
                for (EquipmentSlot slot : EquipmentSlot.values()) livingCopy.m_8061_(slot, living.m_6844_(slot).m_41777_());
            }
        }
        tracked.values().removeIf(copy -> {
            if (present.contains(copy.m_20148_())) return false;
            copy.m_146870_();
            return true;
        });
    }

    /**
     * One frame, as the client draws it: the fog colour (ViewportEvent, from the overworld's day fog), the sky stage,
     * every entity of the client level but the camera by its registered renderer (placed from the camera), then
     * each domain by the renderer the base dispatcher holds for its ability; all into the client's buffer source,
     * and what each drew into {@link #drawn}.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public MultiBufferSource.BufferSource render(float partialTick) {
        ViewportEvent.ComputeFogColor fogEvent = new ViewportEvent.ComputeFogColor(0.7529412F, 0.84705883F, 1.0F);
        MinecraftForge.EVENT_BUS.post(fogEvent);
        fog[0] = fogEvent.getRed();
        fog[1] = fogEvent.getGreen();
        fog[2] = fogEvent.getBlue();
        drawn.clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack()));

        MultiBufferSource.BufferSource buffers = client.m_91269_().m_110104_();
        Entity camera = client.m_91288_();
        Vec3 eye = camera.m_20299_(partialTick);
        for (Entity entity : client.f_91073_.allEntities()) {
            if (entity == camera) continue;
            EntityRenderer renderer = renderers.computeIfAbsent(entity.m_6095_(),
                    type -> EntityRenderers.create((EntityType) type, new EntityRendererProvider.Context()));
            if (renderer == null || !renderer.m_5523_(entity, new Frustum(), eye.f_82479_, eye.f_82480_, eye.f_82481_)) continue;
            PoseStack pose = new PoseStack();
            pose.m_85837_(entity.f_19854_ + (entity.m_20185_() - entity.f_19854_) * partialTick - eye.f_82479_,
                    entity.f_19855_ + (entity.m_20186_() - entity.f_19855_) * partialTick - eye.f_82480_,
                    entity.f_19856_ + (entity.m_20189_() - entity.f_19856_) * partialTick - eye.f_82481_);
            int from = buffers.drawn.size();
            renderer.m_7392_(entity, entity.m_5675_(partialTick), partialTick, pose, buffers, renderer.m_114505_(entity, partialTick));
            record(entity.m_6095_() + " by " + renderer.getClass().getSimpleName(), buffers, from);
            if (entity instanceof DomainExpansionEntity domain && domain.getAbility() != null) {
                from = buffers.drawn.size();
                DomainRenderDispatcher.render(JJKAbilities.getKey(domain.getAbility()), pose, buffers, partialTick);
                record("domain " + JJKAbilities.getKey(domain.getAbility()), buffers, from);
            }
        }
        return buffers;
    }

    /** Ends the batches begun since {@code from} and keeps them as drawn by {@code by}. */
    private void record(String by, MultiBufferSource.BufferSource buffers, int from) {
        buffers.endAll();
        drawn.add(new Drawn(by, List.copyOf(buffers.drawn.subList(from, buffers.drawn.size()))));
    }

    /** The client's copy of its own player follows the server's: place, motion, ground, fall. */
    private void mirror() {
        localPlayer.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        localPlayer.m_20256_(player.m_20184_());
        localPlayer.m_6853_(player.m_20096_());
        localPlayer.f_19789_ = player.f_19789_;
    }
}
