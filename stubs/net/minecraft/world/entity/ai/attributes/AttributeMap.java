// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** The attributes of one living entity, built from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        for (Map.Entry<Attribute, Double> e : supplier.values().entrySet()) {
            instances.put(e.getKey(), new AttributeInstance(e.getKey(), e.getValue()));
        }
    }

    /** getInstance; null when the entity does not have the attribute. */
    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }

    /** getValue; the attribute's default value when the entity does not have it. */
    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        return instance == null ? attribute.m_22082_() : instance.m_22135_();
    }
}
