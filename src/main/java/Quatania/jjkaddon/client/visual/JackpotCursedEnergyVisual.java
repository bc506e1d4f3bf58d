/*
 * Emits cursed energy particles around an entity. isValid allows this only while the client config
 * shows cursed energy and the entity's m_20148_() value is in JackpotClientState.ACTIVE. tick then
 * spawns 12 particles per call, at random points in a box around the entity, each with a random
 * y-velocity.
 */
package Quatania.jjkaddon.client.visual;

import Quatania.jjkaddon.client.JackpotClientState;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

import radon.jujutsu_kaisen.client.particle.CursedEnergyParticle;
import radon.jujutsu_kaisen.client.particle.ParticleColors;
import radon.jujutsu_kaisen.client.visual.ClientVisualHandler;
import radon.jujutsu_kaisen.client.visual.base.IVisual;
import radon.jujutsu_kaisen.config.ConfigHolder;
import radon.jujutsu_kaisen.util.HelperMethods;

public class JackpotCursedEnergyVisual implements IVisual {

    public boolean isValid(LivingEntity entity, ClientVisualHandler.ClientData data) {
        return ConfigHolder.CLIENT.visibleCursedEnergy.get()
                && JackpotClientState.ACTIVE.contains(entity.m_20148_());
    }

    public void tick(LivingEntity entity, ClientVisualHandler.ClientData data) {
        Minecraft mc = Minecraft.m_91087_();
        // Particles are added through mc.f_91073_, so nothing is spawned while it is null.
        if (mc.f_91073_ == null) return;

        int particlesPerTick = 12;

        for (int i = 0; i < particlesPerTick; i++) {
            // The random offset spans ±0.75 times m_20205_() and is shifted back by 0.35 of the
            // m_20154_() vector. z is built the same way from the other component.
            double x = entity.m_20185_()
                    + (HelperMethods.RANDOM.m_188500_() - 0.5) * (entity.m_20205_() * 1.5F)
                    - entity.m_20154_().m_82490_(0.35).f_82479_;


            double y = entity.m_20186_()
                    + HelperMethods.RANDOM.m_188500_() * entity.m_20206_();

            double z = entity.m_20189_()
                    + (HelperMethods.RANDOM.m_188500_() - 0.5) * (entity.m_20205_() * 1.5F)
                    - entity.m_20154_().m_82490_(0.35).f_82481_;

            // The y-velocity ranges from zero to 0.3 times m_20206_(). For example, m_20206_() of
            // 2 allows up to 0.6.
            double speed = entity.m_20206_() * 0.3F * HelperMethods.RANDOM.m_188500_();

            mc.f_91073_.m_7106_(
                    new CursedEnergyParticle.CursedEnergyParticleOptions(
                            ParticleColors.getCursedEnergyColor(entity),
                            entity.m_20205_() * 0.5F,
                            0.2F,
                            6
                    ),
                    x, y, z,
                    0.0, speed, 0.0
            );
        }
    }
}
