/*
 * Checks that building a Host named Dev runs the mod's construction. It counts the mod's entries
 * in several Forge registries and in the base mod's ability registry, reads the packet handler's
 * counter, and probes the attribute table, the renderer providers and a command.
 */
package Quatania.jjkaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import host.Host;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import org.junit.jupiter.api.Test;

import Quatania.jjkaddon.network.AddonPacketHandler;
import Quatania.jjkaddon.registry.AddonAbilities;
import Quatania.jjkaddon.registry.AddonEntities;
import radon.jujutsu_kaisen.ability.JJKAbilities;

/** The host constructs the mod; its registers, subscribers and channel are in place. */
class StartTest {
    /**
     * Counts keys whose namespace equals the given one and whose path starts with the prefix; an
     * empty prefix matches every path in the namespace.
     */
    private static long ours(IForgeRegistry<?> registry, String namespace, String prefix) {
        return registry.getKeys().stream()
                .filter(k -> k.m_135827_().equals(namespace) && k.m_135815_().startsWith(prefix)).count();
    }

    @Test
    void constructionFillsTheRegistersAndBuses() throws ReflectiveOperationException {
        Host host = new Host("Dev");

        assertEquals(13, ours(ForgeRegistries.ENTITY_TYPES, MainClassAddon.MOD_ID, ""));
        assertEquals(3, ours(ForgeRegistries.SOUND_EVENTS, MainClassAddon.MOD_ID, ""));
        assertEquals(3, ours(ForgeRegistries.BLOCKS, MainClassAddon.MOD_ID, ""));
        assertEquals(1, ours(ForgeRegistries.ITEMS, MainClassAddon.MOD_ID, "blood_armour"));
        // Abilities live in the base mod's namespace and are told apart by the foyboysjjkaddon_
        // prefix on the path.
        assertEquals(37, ours(JJKAbilities.ABILITY_REGISTRY.get(), "jujutsu_kaisen", "foyboysjjkaddon_"));
        assertNotNull(Host.ability("foyboysjjkaddon_thezone"));
        assertEquals("jujutsu_kaisen:foyboysjjkaddon_kai", JJKAbilities.getKey(AddonAbilities.KAI.get()).toString());

        // The field is private and static, so it is read by reflection with a null receiver.
        Field id = AddonPacketHandler.class.getDeclaredField("id");
        id.setAccessible(true);
        assertEquals(11, id.getInt(null));

        // MOD bus: attributes (AddonEntities), renderers (AddonClientEvents); FORGE bus: commands.
        assertTrue(DefaultAttributes.m_22301_(AddonEntities.SHADOWCLONE.get()));
        assertTrue(DefaultAttributes.m_22301_(AddonEntities.CELESTIALSTAR.get()));
        // Matching the 13 entity types above means each mod entity type has a renderer provider;
        // the null check skips provider keys that are absent from the entity registry.
        assertEquals(13, EntityRenderers.PROVIDERS.keySet().stream()
                .filter(t -> ForgeRegistries.ENTITY_TYPES.getKey(t) != null
                        && ForgeRegistries.ENTITY_TYPES.getKey(t).m_135827_().equals(MainClassAddon.MOD_ID)).count());
        // An empty failure list means the command parsed and ran for the player named Dev.
        assertTrue(host.command("/foyboysettechnique Dev SHRINE").failures.isEmpty());
    }
}
