/*
 * Defines one static animation definition, 3.0 long, that drives two parts, "shutter_door_one" and
 * "shutter_door_two", with mirrored keyframe tracks. It is built once at class load and shared by
 * every reader of the field.
 */
package Quatania.jjkaddon.client.animation;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class ShutterDoorsAnimation {
    /**
     * Both tracks use the same four keyframe times and differ only in the sign of the first
     * component. Door one goes 0, -3, -1.8, 2 and door two goes 0, 3, 1.8, -2, so the parts always
     * move in opposite directions. The last keyframe falls at 0.4583, well inside the 3.0 length.
     */
    public static final AnimationDefinition shutterclose = AnimationDefinition.Builder.m_232275_(3.0F).m_232279_("shutter_door_one", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_), new Keyframe(0.125F, KeyframeAnimations.m_253126_(-3.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_), new Keyframe(0.25F, KeyframeAnimations.m_253126_(-1.8F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_), new Keyframe(0.4583F, KeyframeAnimations.m_253126_(2.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)})).m_232279_("shutter_door_two", new AnimationChannel(AnimationChannel.Targets.f_232250_, new Keyframe[]{new Keyframe(0.0F, KeyframeAnimations.m_253126_(0.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_), new Keyframe(0.125F, KeyframeAnimations.m_253126_(3.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_), new Keyframe(0.25F, KeyframeAnimations.m_253126_(1.8F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_), new Keyframe(0.4583F, KeyframeAnimations.m_253126_(-2.0F, 0.0F, 0.0F), AnimationChannel.Interpolations.f_232229_)})).m_232282_();
}
