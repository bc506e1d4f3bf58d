// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;

import org.joml.Vector3f;

/** Samples an AnimationDefinition at a time and adds the result to the model's parts. */
public final class KeyframeAnimations {
    private KeyframeAnimations() {}

    /**
     * animate: the time is in milliseconds; it wraps at the length when the animation loops, and
     * holds the last keyframe past the end otherwise. Each part named in the animation is found
     * under the model's root; channels add to its current pose.
     */
    public static void m_232319_(HierarchicalModel<?> model, AnimationDefinition animation, long elapsedMillis, float scale, Vector3f cache) {
        float seconds = elapsedMillis / 1000.0F;
        if (animation.looping && animation.lengthInSeconds > 0.0F) {
            seconds %= animation.lengthInSeconds;
            if (seconds < 0.0F) {
                seconds += animation.lengthInSeconds;
            }
        }
        final float time = seconds;
        for (Map.Entry<String, List<AnimationChannel>> bone : animation.boneAnimations.entrySet()) {
            model.m_233393_(bone.getKey()).ifPresent(part -> {
                for (AnimationChannel channel : bone.getValue()) {
                    Keyframe[] keyframes = channel.keyframes;
                    if (keyframes.length == 0) {
                        continue;
                    }
                    int from = 0;
                    for (int i = 0; i < keyframes.length; i++) {
                        if (keyframes[i].timestamp <= time) {
                            from = i;
                        }
                    }
                    int to = Math.min(from + 1, keyframes.length - 1);
                    float span = keyframes[to].timestamp - keyframes[from].timestamp;
                    float alpha = span > 0.0F ? (time - keyframes[from].timestamp) / span : 0.0F;
                    alpha = Math.max(0.0F, Math.min(1.0F, alpha));
                    keyframes[to].interpolation.apply(cache, alpha, keyframes, from, to, scale);
                    channel.target.apply(part, cache);
                }
            });
        }
    }

    /** posVec: model space has y pointing down. */
    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    /** degreeVec: degrees to radians. */
    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }
}
