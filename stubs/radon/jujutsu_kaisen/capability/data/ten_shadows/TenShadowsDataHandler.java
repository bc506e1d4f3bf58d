// Stand-in for the base mod jujutsu_kaisen: holds only what this mod calls.
package radon.jujutsu_kaisen.capability.data.ten_shadows;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;

/** The Ten Shadows data capability: every living entity gets its own TenShadowsData. */
public class TenShadowsDataHandler {
    public static final Capability<ITenShadowsData> INSTANCE =
            new Capability<>("ten_shadows_data", holder -> holder instanceof LivingEntity ? new TenShadowsData() : null);
}
