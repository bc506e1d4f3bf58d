// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The base mod's entity types that the add-on creates through base constructors. The base mod
 * attaches ENTITY_TYPES to its own mod bus when it is constructed.
 */
public class JJKEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "jujutsu_kaisen");

    public static final RegistryObject<EntityType<ClosedDomainExpansionEntity>> CLOSED_DOMAIN_EXPANSION = ENTITY_TYPES.register("closed_domain_expansion",
            () -> EntityType.Builder.<ClosedDomainExpansionEntity>m_20704_(ClosedDomainExpansionEntity::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F)
                    .m_20719_()
                    .m_20712_("jujutsu_kaisen:closed_domain_expansion"));

    public static final RegistryObject<EntityType<LimboCloneEntity>> LIMBO_CLONE = ENTITY_TYPES.register("limbo_clone",
            () -> EntityType.Builder.<LimboCloneEntity>m_20704_(LimboCloneEntity::new, MobCategory.MISC)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_("jujutsu_kaisen:limbo_clone"));
}
