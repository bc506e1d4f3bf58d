/*
 * Registers the addon's entity types in its own register and, on the mod event bus, supplies
 * attribute sets for two of them. Each type is built lazily by a supplier that gives the builder a
 * constructor reference and MobCategory.MISC, applies per-type values, and passes a full
 * namespace:path id string to the final builder call. The attribute handler runs after the types
 * exist, which is what lets it call get() on the handles.
 */
package Quatania.jjkaddon.registry;

import Quatania.jjkaddon.entity.IdleDeathGambleEntity;
import Quatania.jjkaddon.entity.projectile.BlackHoleEntity;
import Quatania.jjkaddon.entity.projectile.BloodProjectileEntity;
import Quatania.jjkaddon.entity.projectile.CursedShotEntity;
import Quatania.jjkaddon.entity.projectile.HomingLightEntity;
import Quatania.jjkaddon.entity.projectile.KaiEntity;
import Quatania.jjkaddon.entity.projectile.KaminoFugaEntity;
import Quatania.jjkaddon.entity.projectile.LightArrayEntity;
import Quatania.jjkaddon.entity.projectile.ReserveBallEntity;
import Quatania.jjkaddon.entity.projectile.ReversalRedBurstEntity;
import Quatania.jjkaddon.entity.projectile.ShutterDoorEntity;
import Quatania.jjkaddon.entity.summons.SunEntity;
import Quatania.jjkaddon.entity.ten_shadows.ShadowEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AddonEntities {
    /**
     * Must be attached to the mod event bus to take effect. Each id lands under foyboysjjkaddon,
     * giving for example foyboysjjkaddon:kai.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "foyboysjjkaddon");
    /**
     * ResourceLocation.toString() yields namespace:path, so the string passed here is
     * foyboysjjkaddon:light_array_entity, which matches the registry name.
     */
    public static final RegistryObject<EntityType<LightArrayEntity>> LIGHT_ARRAY_ENTITY = ENTITIES.register("light_array_entity",
            () -> EntityType.Builder.<LightArrayEntity>m_20704_(LightArrayEntity::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "light_array_entity").toString()));

    public static final RegistryObject<EntityType<HomingLightEntity>> HOMINGLIGHTENTITY = ENTITIES.register("hominglight",
            () -> EntityType.Builder.<HomingLightEntity>m_20704_(HomingLightEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "hominglightentity").toString()));
    public static final RegistryObject<EntityType<CursedShotEntity>> CURSED_SHOT = ENTITIES.register("cursed_shot",
            () -> EntityType.Builder.<CursedShotEntity>m_20704_(CursedShotEntity::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "cursed_shot").toString()));
    public static final RegistryObject<EntityType<KaminoFugaEntity>> KAMINOFUGAENTITY = ENTITIES.register("kamino_fuga", () -> EntityType.Builder.<KaminoFugaEntity>m_20704_(KaminoFugaEntity::new, MobCategory.MISC)
                    .m_20699_(0.4F, 0.4F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "kamino_fuga").toString()));
    /**
     * SHADOWCLONE and CELESTIALSTAR are the only types here given attributes in
     * onCreateEntityAttributes. Any type added later that needs attributes has to be put there as
     * well.
     */
    public static final RegistryObject<EntityType<ShadowEntity>> SHADOWCLONE = ENTITIES.register("shadowclone",
            () -> EntityType.Builder.<ShadowEntity>m_20704_(ShadowEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "shadowclone").toString()));

    /**
     * The handle is named celestialstar but builds SunEntity. It is this handle, not the class,
     * that the attribute handler passes to event.put.
     */
    public static final RegistryObject<EntityType<SunEntity>> CELESTIALSTAR = ENTITIES.register("celestialstar",
            () -> EntityType.Builder.<SunEntity>m_20704_(SunEntity::new, MobCategory.MISC)
                    .m_20699_(3.0F, 3.0F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "celestialstar").toString()));
    public static final RegistryObject<EntityType<BlackHoleEntity>> BLACKHOLE = ENTITIES.register("blackhole",
            () -> EntityType.Builder.<BlackHoleEntity>m_20704_(BlackHoleEntity::new, MobCategory.MISC)
                    .m_20699_(20.0F, 20.0F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "blackhole").toString()));

    /**
     * Unlike the other entries, this builder receives m_20719_ and no m_20699_ values.
     */
    public static final RegistryObject<EntityType<IdleDeathGambleEntity>> IDLE_DEATH_GAMBLE = ENTITIES.register("idle_death_gamble",
            () -> EntityType.Builder.<IdleDeathGambleEntity>m_20704_(IdleDeathGambleEntity::new, MobCategory.MISC)
                    .m_20719_()
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "idle_death_gamble").toString()));

    public static final RegistryObject<EntityType<ShutterDoorEntity>> SHUTTER_DOOR = ENTITIES.register("shutter_door",
            () -> EntityType.Builder.<ShutterDoorEntity>m_20704_(ShutterDoorEntity::new, MobCategory.MISC)
                    .m_20699_(2.0F, 1.0F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "shutter_door").toString()));

    public static final RegistryObject<EntityType<ReserveBallEntity>> RESERVE_BALL = ENTITIES.register("reserve_ball",
            () -> EntityType.Builder.<ReserveBallEntity>m_20704_(ReserveBallEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "reserve_ball").toString()));

    public static final RegistryObject<EntityType<ReversalRedBurstEntity>> REVERSAL_RED_BURST = ENTITIES.register("reversal_red_burst",
            () -> EntityType.Builder.<ReversalRedBurstEntity>m_20704_(ReversalRedBurstEntity::new, MobCategory.MISC)
                    .m_20699_(0.3F, 0.3F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "reversal_red_burst").toString()));

    public static final RegistryObject<EntityType<BloodProjectileEntity>> BLOOD_PROJECTILE = ENTITIES.register("blood_projectile",
            () -> EntityType.Builder.<BloodProjectileEntity>m_20704_(BloodProjectileEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 0.6F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "blood_projectile").toString()));

    /**
     * The path kai also appears in AddonSounds and, with a prefix, in AddonAbilities. Ids only
     * need to be unique within one registry, so these do not collide.
     */
    public static final RegistryObject<EntityType<KaiEntity>> KAI = ENTITIES.register("kai",
            () -> EntityType.Builder.<KaiEntity>m_20704_(KaiEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20712_(new ResourceLocation("foyboysjjkaddon", "kai").toString()));

    /**
     * Has no body, but calling it forces static initialization, so every supplier above is handed
     * to ENTITIES before the entity registry event. The suppliers themselves still run only when
     * that event fires.
     */
    public static void register() {
    }

    /**
     * Fires on the mod bus after entity types are registered, which is why get() on the two
     * handles returns built types here when an earlier call would fail.
     */
    @SubscribeEvent
    public static void onCreateEntityAttributes(EntityAttributeCreationEvent event) {
        // Each put maps one entity type to the value built from that class's own
        // createAttributes(). A type left out here gets no attribute set from this handler.
        event.put(SHADOWCLONE.get(), ShadowEntity.createAttributes().m_22265_());
        event.put(CELESTIALSTAR.get(), SunEntity.createAttributes().m_22265_());
    }
}
