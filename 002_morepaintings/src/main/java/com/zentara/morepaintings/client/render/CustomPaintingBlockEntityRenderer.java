/*
 * Draws an uploaded painting on the client as one textured quad that sits just inside one face of
 * the block. The block entity says whether an image is present and gives its pixel size,
 * ClientPaintingTextureCache gives the texture, and the block state's FACING value picks a yaw.
 * The pose stack is changed only between the paired calls at the start and end of the render
 * method, so the changes do not carry over to later renderers.
 */
package com.zentara.morepaintings.client.render;

import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.client.ClientPaintingTextureCache;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class CustomPaintingBlockEntityRenderer implements BlockEntityRenderer<CustomPaintingBlockEntity> {
    public CustomPaintingBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(CustomPaintingBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Nothing is drawn until the block entity holds image data, so this renderer never asks
        // the texture cache for a painting with no image.
        if (!blockEntity.hasPainting()) {
            return;
        }

        ResourceLocation texture = ClientPaintingTextureCache.getTexture(blockEntity);
        Direction facing = blockEntity.m_58900_().m_61143_(CustomPaintingBlock.FACING);

        // SOUTH is the unrotated case. UP and DOWN fall through to the default and get no
        // rotation.
        float yRotation = switch (facing) {
            case NORTH -> 180.0F;
            case EAST -> 90.0F;
            case WEST -> -90.0F;
            case SOUTH -> 0.0F;
            default -> 0.0F;
        };

        poseStack.m_85836_();
        // The rotation turns about the block centre. The quad is then moved 0.495 toward -Z, which
        // leaves a 0.005 gap before the block edge at -0.5.
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yRotation));
        poseStack.m_85837_(0.0D, 0.0D, -0.495D);

        // Fit the longer side to the block while keeping the image's aspect ratio
        float aspect = (float) blockEntity.getImageWidth() / blockEntity.getImageHeight();
        float halfWidth;
        float halfHeight;
        // For a 200x100 image the aspect is 2, so halfWidth is 0.49 and halfHeight is 0.245. A
        // 100x200 image gives the mirror case. The 0.08 floor keeps very thin images visible:
        // 1000x10 would give 0.0049 but is drawn 0.16 tall, so the image is stretched.
        if (aspect >= 1.0F) {
            halfWidth = 0.49F;
            halfHeight = Math.max(0.08F, halfWidth / aspect);
        } else {
            halfHeight = 0.49F;
            halfWidth = Math.max(0.08F, halfHeight * aspect);
        }

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(texture));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        // Corners run top-left, bottom-left, bottom-right, top-right, which is counter-clockwise
        // seen from +Z and matches the vertex normal. V is 0 on the top edge so the image is not
        // flipped vertically.
        addVertex(consumer, pose, normal, -halfWidth, halfHeight, 0.0F, 0.0F, 0.0F, packedLight, packedOverlay);
        addVertex(consumer, pose, normal, -halfWidth, -halfHeight, 0.0F, 0.0F, 1.0F, packedLight, packedOverlay);
        addVertex(consumer, pose, normal, halfWidth, -halfHeight, 0.0F, 1.0F, 1.0F, packedLight, packedOverlay);
        addVertex(consumer, pose, normal, halfWidth, halfHeight, 0.0F, 1.0F, 0.0F, packedLight, packedOverlay);

        poseStack.m_85849_();
    }

    /**
     * Emits one opaque white vertex, so the texture colours come through unchanged. Its fixed +Z
     * normal is transformed by the pose's normal matrix.
     */
    private static void addVertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x, float y, float z, float u, float v, int packedLight, int packedOverlay) {
        consumer.m_252986_(pose, x, y, z)
                .m_6122_(255, 255, 255, 255)
                .m_7421_(u, v)
                .m_86008_(packedOverlay)
                .m_85969_(packedLight)
                .m_252939_(normal, 0.0F, 0.0F, 1.0F)
                .m_5752_();
    }
}
