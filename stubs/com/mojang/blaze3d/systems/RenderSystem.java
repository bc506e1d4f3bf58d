// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

/** No OpenGL: every state change is recorded in CALLS, in call order, for the host to read. */
public final class RenderSystem {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());
    private static ShaderInstance shader;

    private RenderSystem() {}

    public static void enableBlend() { CALLS.add("enableBlend"); }
    public static void disableBlend() { CALLS.add("disableBlend"); }
    public static void defaultBlendFunc() { CALLS.add("defaultBlendFunc"); }
    public static void depthMask(boolean flag) { CALLS.add("depthMask(" + flag + ")"); }
    public static void enableDepthTest() { CALLS.add("enableDepthTest"); }
    public static void disableDepthTest() { CALLS.add("disableDepthTest"); }
    public static void enableCull() { CALLS.add("enableCull"); }
    public static void disableCull() { CALLS.add("disableCull"); }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
        CALLS.add("setShader(" + shader + ")");
    }
}
