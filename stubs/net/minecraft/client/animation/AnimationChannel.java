// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

/** The keyframes of one property (position or rotation) of one part. */
public final class AnimationChannel {
    final Target target;
    final Keyframe[] keyframes;

    public AnimationChannel(Target target, Keyframe... keyframes) {
        this.target = target;
        this.keyframes = keyframes;
    }

    /** Adds a sampled value to a part's pose. */
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    /** Writes into dest the value between keyframes[from] and keyframes[to] at alpha (0..1), times scale. */
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static final class Targets {
        /** POSITION: adds to the part's offset. */
        public static final Target f_232250_ = (part, v) -> {
            part.f_104200_ += v.x();
            part.f_104201_ += v.y();
            part.f_104202_ += v.z();
        };
        /** ROTATION: adds to the part's rotation (radians). */
        public static final Target f_232251_ = (part, v) -> {
            part.f_104203_ += v.x();
            part.f_104204_ += v.y();
            part.f_104205_ += v.z();
        };

        private Targets() {}
    }

    public static final class Interpolations {
        /** LINEAR */
        public static final Interpolation f_232229_ = (dest, alpha, keyframes, from, to, scale) -> {
            Vector3f a = keyframes[from].target;
            Vector3f b = keyframes[to].target;
            return a.lerp(b, alpha, dest).mul(scale);
        };

        private Interpolations() {}
    }
}
