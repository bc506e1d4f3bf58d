/*
 * Renders frames through the Host's client and inspects the recorded vertices, draws, fog values
 * and cloud option for the addon's entities, the slot machine, jackpot particles and the
 * high-altitude sky. frame() clears the buffer record, renders one frame and keeps vertices whose
 * texture path contains a substring. layerVertices() counts what a model layer produces on its
 * own, which gives the expected count per entity. Server ticks run between frames, so each frame
 * shows the state after the last tick.
 */
package Quatania.jjkaddon.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import host.Host;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import Quatania.jjkaddon.client.model.entity.*;
import Quatania.jjkaddon.entity.IdleDeathGambleEntity;
import Quatania.jjkaddon.entity.projectile.BlackHoleEntity;
import Quatania.jjkaddon.entity.projectile.HomingLightEntity;
import Quatania.jjkaddon.entity.projectile.ShutterDoorEntity;
import Quatania.jjkaddon.registry.AddonEntities;
import Quatania.jjkaddon.technique.AddonTechniqueEvents;
import radon.jujutsu_kaisen.client.particle.CursedEnergyParticle;
import radon.jujutsu_kaisen.config.ConfigHolder;

/** What the client draws, read from the stand-in's buffers, fog and options. */
class ClientVisualsTest {
    /** One frame; the vertices drawn with the texture of that path. */
    private static List<BufferBuilder.Vertex> frame(Host host, float partialTick, String texture) {
        MultiBufferSource.BufferSource buffers = host.client.m_91269_().m_110104_();
        // Clearing first keeps vertices from earlier frames out of the result. An empty texture
        // string matches every buffer.
        buffers.drawn.clear();
        host.render(partialTick);
        List<BufferBuilder.Vertex> out = new ArrayList<>();
        // String.valueOf turns a null texture into "null" instead of throwing.
        buffers.drawn.stream().filter(b -> String.valueOf(b.type().texture()).contains(texture))
                .forEach(b -> out.addAll(b.vertices()));
        return out;
    }

    private static int layerVertices(ModelLayerLocation layer) {
        BufferBuilder builder = new BufferBuilder();
        // Renders the layer into a new builder with a fresh PoseStack, so the count covers that
        // layer's geometry alone.
        new EntityModelSet().m_171103_(layer).m_104306_(new PoseStack(), builder, 0, 0, 1, 1, 1, 1);
        return builder.vertices.size();
    }

    @Test
    void eachEntityTypeIsDrawnByItsRendererWithItsBakedLayer() {
        Host host = new Host("Dev");
        Host.Mob mob = host.spawnMob(host.inFront(6));
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Only types registered under the foyboysjjkaddon namespace are checked.
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("foyboysjjkaddon")) continue;
            String id = ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_();
            // HomingLightEntity is built with the player and the mob passed in; every other type
            // comes from the type's own factory.
            Entity entity = type == AddonEntities.HOMINGLIGHTENTITY.get() ? new HomingLightEntity(host.player, 1.0F, mob) : type.m_20615_(host.level);
            entity.m_6034_(0.5, 70, 30.5);
            host.level.m_7967_(entity);
            host.tick();
            int drawn = frame(host, 0.5F, "").size();
            // Two ids expect nothing drawn, eight expect their model layer's count, and any other
            // id expects 4 vertices.
            int expected = switch (id) {
                case "idle_death_gamble", "blood_projectile" -> 0;
                case "light_array_entity" -> layerVertices(LightArrayModel.LAYER);
                case "hominglight" -> layerVertices(HomingLightModel.LAYER);
                case "cursed_shot" -> layerVertices(EnergyGrenadeModel.LAYER);
                case "celestialstar" -> layerVertices(SunShikigamiModel.LAYER);
                case "blackhole" -> layerVertices(BlackholeModel.LAYER);
                case "reserve_ball" -> layerVertices(ReserveBallModel.LAYER);
                case "shutter_door" -> layerVertices(ShutterDoorModel.LAYER);
                case "shadowclone" -> layerVertices(ModelLayers.f_171162_);
                default -> 4;
            };
            assertEquals(expected, drawn, id);
            if (id.equals("shadowclone")) {
                // The shadow clone's texture path must equal the default skin chosen from the
                // entity's UUID.
                assertEquals(DefaultPlayerSkin.m_118627_(entity.m_20148_()).m_135815_(),
                        host.client.m_91269_().m_110104_().drawn.get(0).type().texture().m_135815_());
            }
            // The entity is removed and ticked away before the next type, so no frame mixes two
            // entities.
            entity.m_146870_();
            host.tick();
        }
    }

    @Test
    void shutterDoorsCloseOverTheWindupAndTheBlackHoleTurnsOnceASecond() {
        Host host = new Host("Dev");
        Host.Mob mob = host.spawnMob(host.inFront(5));
        host.level.m_7967_(new ShutterDoorEntity(host.level, mob));
        host.tick();
        List<Float> gaps = new ArrayList<>();
        for (int age = 1; age <= 20; age++) {
            List<BufferBuilder.Vertex> v = frame(host, 0.0F, "shutter_door");
            // Vertices 0–23 are taken as the first door and 24–47 as the second. The gap is the
            // second door's lowest x minus the first door's highest x.
            float oneMax = (float) v.subList(0, 24).stream().mapToDouble(BufferBuilder.Vertex::x).max().orElseThrow();
            float twoMin = (float) v.subList(24, 48).stream().mapToDouble(BufferBuilder.Vertex::x).min().orElseThrow();
            gaps.add(twoMin - oneMax);
            host.tick();
        }
        // The gap starts above 0.5, closes to 0 by the tenth frame and stays closed at the
        // twentieth.
        assertTrue(gaps.get(0) > 0.5F, gaps.toString());
        assertEquals(0.0F, gaps.get(9), 0.01F, gaps.toString());
        assertEquals(0.0F, gaps.get(19), 0.01F, gaps.toString());

        BlackHoleEntity hole = new BlackHoleEntity(AddonEntities.BLACKHOLE.get(), host.level, host.player);
        hole.m_6034_(0.5, 110, 0.5);
        host.level.m_7967_(hole);
        host.tick();
        List<List<Vec3>> turns = new ArrayList<>();
        for (int i = 0; i <= 20; i++) {
            List<Vec3> rel = new ArrayList<>();
            // The hole is found in the client level by UUID, so the origin uses the client copy's
            // position.
            Entity copy = host.client.f_91073_.allEntities().stream().filter(e -> e.m_20148_().equals(hole.m_20148_())).findFirst().orElseThrow();
            // origin is the hole's position minus the local player's m_20299_(1.0F). Subtracting
            // it from each vertex measures the vertices from the hole itself, provided they are
            // drawn relative to that point.
            Vec3 origin = copy.m_20182_().m_82546_(host.localPlayer.m_20299_(1.0F));
            for (BufferBuilder.Vertex v : frame(host, 1.0F, "blackhole")) {
                rel.add(new Vec3(v.x(), v.y(), v.z()).m_82546_(origin));
            }
            turns.add(rel);
            host.tick();
        }
        // Frame 0 and frame 10 differ by more than 1 at some vertex, while frame 20 comes back
        // within 1.0E-3: one full turn in 20 ticks.
        assertTrue(distance(turns.get(0), turns.get(10)) > 1.0, "half a second turns it half round");
        assertTrue(distance(turns.get(0), turns.get(20)) < 1.0E-3, "a second brings it back");
    }

    @Test
    void idleDeathGambleDrawsTheMachineState() throws ReflectiveOperationException {
        Host host = new Host("Dev");
        host.command("/foyboysettechnique Dev IDLE_DEATH_GAMBLE");
        host.trigger(Host.ability("foyboysjjkaddon_idledeathgamble"));
        host.tick();
        IdleDeathGambleEntity machine = IdleDeathGambleEntity.findFor(host.player);
        List<BufferBuilder.Vertex> idle = frame(host, 0.0F, "idle_death_gamble");
        // Idle, the machine draws 12 vertices, three groups of four, and the first u is 0.
        assertEquals(12, idle.size());
        assertEquals(0.0F, idle.get(0).u());

        // setInt with a null target works only because countedSpins is static.
        Field spins = IdleDeathGambleEntity.class.getDeclaredField("countedSpins");
        spins.setAccessible(true);
        spins.setInt(null, 2);
        // Runs up to two reserve-ball spins and stops early on a jackpot. The final assertion
        // needs a jackpot within them.
        for (int spin = 0; spin < 2 && !machine.isJackpot(); spin++) {
            host.trigger(Host.ability("foyboysjjkaddon_reserveball"));
            host.tick(15);
            assertEquals(IdleDeathGambleEntity.SpinState.SPINNING, machine.getSpinState());
            // While spinning, the first u is (10 + frame index) / 14; frame 2, for example, gives
            // 12/14 ≈ 0.857.
            assertEquals((10 + machine.getSpinFrameIndex()) / 14.0F, frame(host, 0.0F, "idle_death_gamble").get(0).u(), 1.0E-6F);
            host.tick(30);
            List<BufferBuilder.Vertex> result = frame(host, 0.0F, "idle_death_gamble");
            for (int i = 0; i < 3; i++) {
                // Each group's first vertex has u = digit / 14, so digit 7 gives 0.5. Blue is 0 on
                // a jackpot and 1 otherwise.
                assertEquals(machine.getDigits()[i] / 14.0F, result.get(i * 4).u(), 1.0E-6F);
                assertEquals(machine.isJackpot() ? 0.0F : 1.0F, result.get(i * 4).blue());
            }
            host.tick(400);
        }
        assertTrue(machine.isJackpot());
    }

    @Test
    void jackpotBuffedPlayersShowCursedEnergyOnTheClient() {
        Host host = new Host("Dev");
        AddonTechniqueEvents.startJackpot(host.player);
        host.tick();
        List<Level.ParticleRecord> particles = host.client.f_91073_.particles;
        // One tick of jackpot gives 12 cursed energy particles within 1 on x of the local player
        // in the client level.
        assertEquals(12, particles.stream().filter(p -> p.type() instanceof CursedEnergyParticle.CursedEnergyParticleOptions
                && Math.abs(p.x() - host.localPlayer.m_20185_()) < 1.0).count());

        // The option is set back to true before the assertion, so a failing check cannot leave it
        // off for later tests.
        ConfigHolder.CLIENT.visibleCursedEnergy.set(false);
        particles.clear();
        host.tick();
        ConfigHolder.CLIENT.visibleCursedEnergy.set(true);
        assertEquals(0, particles.size());

        // After endJackpot, a tick adds no particles even though the option is on.
        AddonTechniqueEvents.endJackpot(host.player);
        host.tick();
        assertEquals(0, particles.size());
    }

    @Test
    void spaceSkyDarkensFogDropsCloudsAndDrawsDomeAndStars() {
        Host host = new Host("Dev");
        List<Tesselator.Draw> draws = Tesselator.m_85913_().draws;
        draws.clear();
        host.render(0.0F);
        // At ground level the first fog value becomes the baseline, and no sky draws are made.
        float red = host.fog[0];
        assertTrue(draws.isEmpty());

        // At height 300 the first fog value halves and clouds stay FANCY. The first draw is a
        // triangle fan with alpha 0.5 on its first vertex, and the second has 400 * 4 = 1600
        // vertices.
        host.teleport(0.5, 300, 0.5);
        host.tick();
        host.render(0.0F);
        assertEquals(red * 0.5F, host.fog[0], 1.0E-3F);
        assertEquals(CloudStatus.FANCY, host.client.f_91066_.m_232050_().m_231551_());
        assertEquals(VertexFormat.Mode.TRIANGLE_FAN, draws.get(0).mode());
        assertEquals(0.5F, draws.get(0).vertices().get(0).alpha(), 1.0E-3F);
        assertEquals(400 * 4, draws.get(1).vertices().size());

        // At 600 the first fog value reaches 0 and clouds are OFF.
        host.teleport(0.5, 600, 0.5);
        host.tick();
        host.render(0.0F);
        assertEquals(0.0F, host.fog[0]);
        assertEquals(CloudStatus.OFF, host.client.f_91066_.m_232050_().m_231551_());

        // Back at 64, fog, clouds and draws all return to the baseline, so the cloud option change
        // is undone.
        host.teleport(0.5, 64, 0.5);
        host.tick();
        draws.clear();
        host.render(0.0F);
        assertEquals(red, host.fog[0]);
        assertEquals(CloudStatus.FANCY, host.client.f_91066_.m_232050_().m_231551_());
        assertTrue(draws.isEmpty());
    }

    private static double distance(List<Vec3> a, List<Vec3> b) {
        // Takes the largest distance between points with the same index. Each index of a must also
        // exist in b.
        double max = 0;
        for (int i = 0; i < a.size(); i++) max = Math.max(max, a.get(i).m_82554_(b.get(i)));
        return max;
    }
}
