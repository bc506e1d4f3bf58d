// Stand-in for Minecraft 1.20.1 (host): holds only what this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Draws one kind of entity into a pose stack and buffer source. */
public abstract class EntityRenderer<T extends Entity> {
    /** shadowRadius */
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** render: the base draws nothing (no name tags in the stand-in). */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    /** getTextureLocation */
    public abstract ResourceLocation m_5478_(T entity);

    /** getBlockLightLevel: the stand-in world has no light sources, so block light is 0. */
    protected int m_6086_(T entity, BlockPos pos) {
        return 0;
    }

    /** shouldRender: within 64 blocks per block of the entity's size (at least 64). */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        double dx = entity.m_20185_() - camX;
        double dy = entity.m_20186_() - camY;
        double dz = entity.m_20189_() - camZ;
        double range = Math.max(1.0, Math.max(entity.m_20205_(), entity.m_20206_())) * 64.0;
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    /** getPackedLightCoords: block light from m_6086_ at the entity's block, full sky light. */
    public final int m_114505_(T entity, float partialTick) {
        BlockPos pos = new BlockPos((int) Math.floor(entity.m_20185_()), (int) Math.floor(entity.m_20186_()), (int) Math.floor(entity.m_20189_()));
        int block = Math.max(0, Math.min(15, m_6086_(entity, pos)));
        return block << 4 | 15 << 20;
    }
}
