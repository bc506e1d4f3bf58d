/*
 * Holds one static animation definition with a single channel for the part named "Blackhole". It
 * is built once, when the class loads, and every reader of the field shares that one instance.
 */
package Quatania.jjkaddon.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class BlackholeAnimation {
    /**
     * Three evenly spaced keyframes, at 0, 0.5 and 1.0, move the second component from -180
     * through 0 to 180 over the 1.0 length. All three use the same interpolation.
     */
    public static final AnimationDefinition animation = AnimationDefinition.Builder.m_232275_(1.0F).m_232274_().m_232279_("Blackhole", new AnimationChannel(AnimationChannel.Targets.f_232251_, new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.m_253186_(0.0F, -180.0F, 0.0F), AnimationChannel.Interpolations.f_232229_), new Keyframe(0.5F, KeyframeAnimations.m_253186_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_), new Keyframe(1.0F, KeyframeAnimations.m_253186_(0.0F, 180.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)})).m_232282_();
}
