// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The layer definitions by location. The vanilla layers the mod bakes are present from the start;
 * EntityRenderersEvent.RegisterLayerDefinitions adds (or replaces) the mod's. Each bake makes a new
 * ModelPart tree.
 */
public class EntityModelSet {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new ConcurrentHashMap<>();
    private static final Map<ModelLayerLocation, LayerDefinition> RESOLVED = new ConcurrentHashMap<>();

    static {
        register(ModelLayers.f_171162_, () -> LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, false), 64, 64));
        register(ModelLayers.f_171166_, () -> LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_, true), 64, 64));
        register(ModelLayers.f_171164_, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0.0F), 64, 32));
        register(ModelLayers.f_171165_, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0.0F), 64, 32));
    }

    /** Stores a layer definition (the supplier is called once, at the first bake). */
    public static void register(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
        LAYERS.put(location, definition);
        RESOLVED.remove(location);
    }

    /** bakeLayer: throws IllegalArgumentException for a layer nobody registered. */
    public ModelPart m_171103_(ModelLayerLocation location) {
        Supplier<LayerDefinition> supplier = LAYERS.get(location);
        if (supplier == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return RESOLVED.computeIfAbsent(location, l -> supplier.get()).m_171564_();
    }
}
