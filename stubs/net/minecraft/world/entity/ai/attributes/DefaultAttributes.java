// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

/** Default attribute sets per entity type; filled from Forge's EntityAttributeCreationEvent. */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();
    private static final AttributeSupplier FALLBACK = AttributeSupplier.m_22244_()
            .m_22268_(Attributes.f_22276_, 20.0D)
            .m_22268_(Attributes.f_22278_, 0.0D)
            .m_22268_(Attributes.f_22279_, 0.1D)
            .m_22268_(Attributes.f_22284_, 0.0D)
            .m_22268_(Attributes.f_22277_, 16.0D)
            .m_22268_(Attributes.f_22281_, 1.0D)
            .m_22265_();

    private DefaultAttributes() {
    }

    /** Stand-in helper called by EntityAttributeCreationEvent.put. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    /** getSupplier: the registered set, or a default (max health 20, movement speed 0.1, attack damage 1, ...). */
    public static AttributeSupplier m_22297_(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, FALLBACK);
    }

    /** hasSupplier */
    public static boolean m_22301_(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }
}
