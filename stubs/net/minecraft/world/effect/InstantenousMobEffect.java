// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.effect;

/** An effect that acts at once (instant damage): it applies on every tick it lasts. */
public class InstantenousMobEffect extends MobEffect {
    public InstantenousMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return duration >= 1;
    }
}
