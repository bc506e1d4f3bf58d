// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** The vanilla effects this mod uses. */
public class MobEffects {
    /** MOVEMENT_SPEED: +20% speed per level. */
    public static final MobEffect f_19596_ = named("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 3402751)
            .m_19472_(Attributes.f_22279_, "91AEAA56-376B-4498-935B-2F7F68070635", 0.2D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** MOVEMENT_SLOWDOWN: -15% speed per level. */
    public static final MobEffect f_19597_ = named("slowness", new MobEffect(MobEffectCategory.HARMFUL, 9154528)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15D, AttributeModifier.Operation.MULTIPLY_TOTAL));
    /** DIG_SPEED (haste) */
    public static final MobEffect f_19598_ = named("haste", new MobEffect(MobEffectCategory.BENEFICIAL, 14270531));
    /** DAMAGE_BOOST (strength): +3 attack damage per level. */
    public static final MobEffect f_19600_ = named("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 16762624)
            .m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0D, AttributeModifier.Operation.ADDITION));
    /** HARM (instant damage): 6 &lt;&lt; amplifier magic damage. */
    public static final MobEffect f_19602_ = named("instant_damage", new InstantenousMobEffect(MobEffectCategory.HARMFUL, 11101546));
    /** REGENERATION: 1 health every 50 &gt;&gt; amplifier ticks. */
    public static final MobEffect f_19605_ = named("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 13458603));
    /** POISON: 1 magic damage every 25 &gt;&gt; amplifier ticks, never below 1 health. */
    public static final MobEffect f_19614_ = named("poison", new MobEffect(MobEffectCategory.HARMFUL, 5149489));
    /** BLINDNESS */
    public static final MobEffect f_19610_ = named("blindness", new MobEffect(MobEffectCategory.HARMFUL, 2039587));
    /** DARKNESS */
    public static final MobEffect f_216964_ = named("darkness", new MobEffect(MobEffectCategory.HARMFUL, 2696993));

    private MobEffects() {
    }

    private static MobEffect named(String name, MobEffect effect) {
        effect.name = "minecraft:" + name;
        return effect;
    }
}
