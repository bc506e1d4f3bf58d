// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.entity;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The base mod's own synched-data serializers. The base mod attaches SERIALIZERS to its own mod
 * bus when it is constructed.
 */
public class JJKEntityDataSerializers {
    public static final DeferredRegister<EntityDataSerializer<?>> SERIALIZERS = DeferredRegister.create(new ResourceLocation("forge", "entity_data_serializers"), "jujutsu_kaisen");

    /** An optional compound tag (ShadowEntity's player profile). */
    public static final RegistryObject<EntityDataSerializer<Optional<CompoundTag>>> OPTIONAL_COMPOUND_TAG = SERIALIZERS.register("optional_compound_tag",
            () -> new EntityDataSerializer<Optional<CompoundTag>>() {
            });
}
