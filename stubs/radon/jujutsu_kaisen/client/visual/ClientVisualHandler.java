// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.visual;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import radon.jujutsu_kaisen.client.visual.base.IVisual;

/**
 * At the end of each client tick, runs every registered visual on every living entity of the
 * client level for which it is valid.
 */
@Mod.EventBusSubscriber(modid = "jujutsu_kaisen", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ClientVisualHandler {
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -1.0E7, -3.0E7, 3.0E7, 1.0E7, 3.0E7);
    private static final Map<UUID, ClientData> DATA = new ConcurrentHashMap<>();

    private ClientVisualHandler() {}

    /** The client's view of an entity's sorcerer state (kept per entity; visuals may read it). */
    public static final class ClientData {
        public ClientData() {
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            DATA.clear();
            return;
        }
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, EVERYWHERE, e -> true)) {
            ClientData data = DATA.computeIfAbsent(entity.m_20148_(), id -> new ClientData());
            for (IVisual visual : JJKVisuals.VISUALS) {
                if (visual.isValid(entity, data)) {
                    visual.tick(entity, data);
                }
            }
        }
    }
}
