// Stand-in for the base mod jujutsu_kaisen (host): holds only what this mod calls.
package radon.jujutsu_kaisen.client.visual.base;

import net.minecraft.world.entity.LivingEntity;

import radon.jujutsu_kaisen.client.visual.ClientVisualHandler;

/** A client-side effect shown on living entities while isValid holds; tick runs once per client tick. */
public interface IVisual {
    boolean isValid(LivingEntity entity, ClientVisualHandler.ClientData data);

    void tick(LivingEntity entity, ClientVisualHandler.ClientData data);
}
