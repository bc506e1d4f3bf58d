/*
 * Draws a dark dome and a fixed star field after the sky stage, fading both in with the progress
 * value that SpaceSkyHandler derives from the player's m_20186_(). A static block places 400
 * unit-sphere points once, using a seeded Random, so the layout is the same every frame and every
 * run. onRenderLevelStage changes blend, depth and cull state and calls drawBackdrop and then
 * drawStars, passing progress as the last per-vertex value. It then restores that state.
 */
package Quatania.jjkaddon.client.space;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "foyboysjjkaddon", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SpaceSkyRenderer {

    private static final int STAR_COUNT = 400;
    private static final float SPHERE_RADIUS = 100;
    private static final float[] starX;
    private static final float[] starY;
    private static final float[] starZ;
    private static final float[] starSize;

    static {
        starX = new float[STAR_COUNT];
        starY = new float[STAR_COUNT];
        starZ = new float[STAR_COUNT];
        starSize = new float[STAR_COUNT];

        Random random = new Random(42);

        for (int i = 0; i < STAR_COUNT; i++) {
            // A uniform u in [-1, 1] and a uniform theta spread points evenly over the sphere, and
            // r = sqrt(1 - u²) keeps each point at length 1.
            double u = random.nextDouble() * 2 - 1;
            double theta = random.nextDouble() * 2 * Math.PI;
            double r = Math.sqrt(1 - u * u);

            starX[i] = (float) (r * Math.cos(theta));
            starY[i] = (float) u;
            starZ[i] = (float) (r * Math.sin(theta));

            // This is the half-width of each star quad, from 0.4 to 1.2, so stars are 0.8 to 2.4
            // units across.
            starSize[i] = 0.4f + random.nextFloat() * 0.8f;
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;

        var mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        double progress = SpaceSkyHandler.getSpaceProgress(player.m_20186_());
        if (progress <= 0) return;

        PoseStack poseStack = event.getPoseStack();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(false);
        // With the depth test off, draw order decides what shows, so the stars, drawn second, land
        // on top of the backdrop.
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();

        drawBackdrop(poseStack, buffer, tesselator, (float) progress);
        drawStars(poseStack, buffer, tesselator, (float) progress);

        // Restores the state that later stages expect; leaving depth writes, the depth test or
        // culling off would affect everything drawn afterwards.
        RenderSystem.enableDepthTest();
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    private static void drawBackdrop(PoseStack poseStack, BufferBuilder buffer, Tesselator tesselator, float alpha) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        float darkY = 15.0f;

        buffer.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);
        // The fan's centre vertex sits at the top of the sphere, and the rim ring at height darkY
        // completes the dome as 16 triangles.
        buffer.m_252986_(matrix, 0, SPHERE_RADIUS, 0).m_85950_(0f, 0f, 0f, alpha).m_5752_();
        int segments = 16;
        // Using <= gives 17 rim vertices, the last repeating angle 0, so the fan closes without a
        // gap.
        for (int i = 0; i <= segments; i++) {
            double angle = (double) i / segments * 2 * Math.PI;
            float x = (float) (Math.cos(angle) * SPHERE_RADIUS);
            float z = (float) (Math.sin(angle) * SPHERE_RADIUS);
            buffer.m_252986_(matrix, x, darkY + 0.000001f, z).m_85950_(0f, 0f, 0f, alpha).m_5752_();
        }
        tesselator.m_85914_();
    }

    private static void drawStars(PoseStack poseStack, BufferBuilder buffer, Tesselator tesselator, float alpha) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = starX[i] * SPHERE_RADIUS;
            // Taking the absolute value folds every star into the half with non-negative height.
            float cy = Math.abs(starY[i]) * SPHERE_RADIUS;
            float cz = starZ[i] * SPHERE_RADIUS;

            float s = starSize[i];

            // Each star is a flat square in the x–z plane at its own height, with its corners
            // offset by ±s from the centre.
            buffer.m_252986_(matrix, cx - s, cy, cz - s).m_85950_(1f, 1f, 1f, alpha).m_5752_();
            buffer.m_252986_(matrix, cx - s, cy, cz + s).m_85950_(1f, 1f, 1f, alpha).m_5752_();
            buffer.m_252986_(matrix, cx + s, cy, cz + s).m_85950_(1f, 1f, 1f, alpha).m_5752_();
            buffer.m_252986_(matrix, cx + s, cy, cz - s).m_85950_(1f, 1f, 1f, alpha).m_5752_();
        }

        tesselator.m_85914_();
    }
}
