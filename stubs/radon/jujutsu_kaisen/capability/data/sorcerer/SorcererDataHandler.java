// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.sorcerer;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;

/** The sorcerer data capability: every living entity gets its own SorcererData. */
public class SorcererDataHandler {
    public static final Capability<ISorcererData> INSTANCE =
            new Capability<>("sorcerer_data", holder -> holder instanceof LivingEntity living ? new SorcererData(living) : null);
}
