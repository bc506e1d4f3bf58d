// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.animation;

import org.joml.Vector3f;

/** A target value at a time (seconds), reached with the given interpolation. */
public final class Keyframe {
    final float timestamp;
    final Vector3f target;
    final AnimationChannel.Interpolation interpolation;

    public Keyframe(float timestamp, Vector3f target, AnimationChannel.Interpolation interpolation) {
        this.timestamp = timestamp;
        this.target = target;
        this.interpolation = interpolation;
    }
}
