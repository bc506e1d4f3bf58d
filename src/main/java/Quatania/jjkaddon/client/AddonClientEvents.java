/*
 * Wires the addon's client-side rendering into Forge's mod event bus, on the physical client only.
 * Renderer registration binds each addon entity type to a renderer factory, and layer registration
 * supplies the model geometry stored under each model's LAYER location. Client setup appends one
 * visual to the jujutsu_kaisen visual list. It also queues work that inserts the Idle Death Gamble
 * domain renderer into the domain dispatcher's map, keyed by the ability's registry id.
 */
package Quatania.jjkaddon.client;

import Quatania.jjkaddon.client.model.armor.BloodArmourModel;
import Quatania.jjkaddon.client.model.entity.BlackholeModel;
import Quatania.jjkaddon.client.model.entity.EnergyGrenadeModel;
import Quatania.jjkaddon.client.model.entity.HomingLightModel;
import Quatania.jjkaddon.client.model.entity.LightArrayModel;
import Quatania.jjkaddon.client.model.entity.ReserveBallModel;
import Quatania.jjkaddon.client.model.entity.ShutterDoorModel;
import Quatania.jjkaddon.client.model.entity.SunShikigamiModel;
import Quatania.jjkaddon.client.render.KaiRenderer;
import Quatania.jjkaddon.client.render.domain.IdleDeathGambleRenderer;
import Quatania.jjkaddon.client.render.entity.projectile.BlackholeRenderer;
import Quatania.jjkaddon.client.render.entity.projectile.EnergyGrenadeRenderer;
import Quatania.jjkaddon.client.render.entity.projectile.HomingLightRenderer;
import Quatania.jjkaddon.client.render.entity.projectile.KaminoFugaRenderer;
import Quatania.jjkaddon.client.render.entity.projectile.LightArrayRenderer;
import Quatania.jjkaddon.client.render.entity.projectile.ReserveBallRenderer;
import Quatania.jjkaddon.client.render.entity.projectile.ReversalRedBurstRenderer;
import Quatania.jjkaddon.client.render.entity.projectile.ShutterDoorRenderer;
import Quatania.jjkaddon.client.render.entity.ten_shadows.ShadowRenderer;
import Quatania.jjkaddon.client.render.entity.ten_shadows.SunRenderer;
import Quatania.jjkaddon.client.visual.JackpotCursedEnergyVisual;
import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import radon.jujutsu_kaisen.client.render.EmptyRenderer;
import radon.jujutsu_kaisen.client.render.domain.DomainRenderDispatcher;
import radon.jujutsu_kaisen.client.render.domain.DomainRenderer;
import radon.jujutsu_kaisen.client.visual.JJKVisuals;

@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AddonClientEvents {

    /**
     * Each .get() resolves a registered entity type, so AddonEntities registration must have
     * completed before this event fires; each type gets exactly one factory here.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(AddonEntities.LIGHT_ARRAY_ENTITY.get(), LightArrayRenderer::new);
        event.registerEntityRenderer(AddonEntities.HOMINGLIGHTENTITY.get(), HomingLightRenderer::new);
        event.registerEntityRenderer(AddonEntities.CURSED_SHOT.get(), EnergyGrenadeRenderer::new);
        event.registerEntityRenderer(AddonEntities.KAMINOFUGAENTITY.get(), KaminoFugaRenderer::new);
        event.registerEntityRenderer(AddonEntities.SHADOWCLONE.get(), ShadowRenderer::new);
        event.registerEntityRenderer(AddonEntities.CELESTIALSTAR.get(), SunRenderer::new);
        event.registerEntityRenderer(AddonEntities.BLACKHOLE.get(), BlackholeRenderer::new);
        event.registerEntityRenderer(AddonEntities.RESERVE_BALL.get(), ReserveBallRenderer::new);
        event.registerEntityRenderer(AddonEntities.SHUTTER_DOOR.get(), ShutterDoorRenderer::new);
        // The entity itself draws nothing; the IdleDeathGambleRenderer added to
        // DomainRenderDispatcher below is keyed by the ability id, not by this entity type.
        event.registerEntityRenderer(AddonEntities.IDLE_DEATH_GAMBLE.get(), EmptyRenderer::new);
        event.registerEntityRenderer(AddonEntities.REVERSAL_RED_BURST.get(), ReversalRedBurstRenderer::new);
        event.registerEntityRenderer(AddonEntities.BLOOD_PROJECTILE.get(), EmptyRenderer::new); // not rendered
        event.registerEntityRenderer(AddonEntities.KAI.get(), KaiRenderer::new);
    }

    /**
     * Each LAYER location is paired with its createBodyLayer supplier; a model whose layer is not
     * registered here has no definition under that location when it is looked up.
     */
    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(LightArrayModel.LAYER, LightArrayModel::createBodyLayer);
        event.registerLayerDefinition(HomingLightModel.LAYER, HomingLightModel::createBodyLayer);
        event.registerLayerDefinition(EnergyGrenadeModel.LAYER, EnergyGrenadeModel::createBodyLayer);
        event.registerLayerDefinition(SunShikigamiModel.LAYER, SunShikigamiModel::createBodyLayer);
        event.registerLayerDefinition(BlackholeModel.LAYER, BlackholeModel::createBodyLayer);
        event.registerLayerDefinition(ReserveBallModel.LAYER, ReserveBallModel::createBodyLayer);
        event.registerLayerDefinition(ShutterDoorModel.LAYER, ShutterDoorModel::createBodyLayer);
        event.registerLayerDefinition(BloodArmourModel.LAYER, BloodArmourModel::createBodyLayer);
    }

    /** Client-side-only setup — visual list registration. */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Runs directly on the setup thread, unlike the domain registration below, which goes
        // through enqueueWork.
        JJKVisuals.VISUALS.add(new JackpotCursedEnergyVisual());
    }

    /**
     * Registers the Idle Death Gamble's renderer with the domain dispatcher by
     * writing into DomainRenderDispatcher's private static "renderers" map via
     * reflection.
     */
    @SubscribeEvent
    public static void onClientSetupRegisterDomainRenderer(FMLClientSetupEvent event) {
        // Client setup events for different mods can run in parallel, so the map write is deferred
        // to the main thread.
        event.enqueueWork(() -> {
            try {
                // The field is looked up by its exact name; if it is renamed or removed,
                // NoSuchFieldException is caught below.
                Field renderersField = DomainRenderDispatcher.class.getDeclaredField("renderers");
                // Needed because the field is private; without it the get call throws
                // IllegalAccessException.
                renderersField.setAccessible(true);
                // The null receiver works only because the field is static; the unchecked cast
                // assumes these key and value types, and the put below needs the map to be
                // mutable.
                @SuppressWarnings("unchecked")
                Map<ResourceLocation, DomainRenderer> renderers =
                        (Map<ResourceLocation, DomainRenderer>) renderersField.get(null);
                // Keyed by the ability's registry id, so any later put with the same id replaces
                // this renderer.
                renderers.put(AddonAbilities.IDLEDEATHGAMBLE.getId(), new IdleDeathGambleRenderer());
            } catch (ReflectiveOperationException e) {
                // Rethrowing unchecked makes a failed lookup fail the queued setup work visibly
                // instead of leaving the domain with no renderer.
                throw new RuntimeException("Failed to register Idle Death Gamble's domain renderer", e);
            }
        });
    }
}
