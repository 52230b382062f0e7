/*
 * Draws an uploaded image as a flat textured quad inside a painting block. method_74331 copies the
 * block entity's image bytes, size, name and facing into a CustomPaintingRenderState, and
 * method_3569 later draws only from that state, so the draw pass never reads the block entity. The
 * texture comes from ClientPaintingTextureCache, keyed by the state. The quad is turned to match
 * the facing and sized to keep the image's aspect ratio, and addVertex emits each corner.
 */
package com.zentara.morepaintings.client.render;

import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.client.ClientPaintingTextureCache;

import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.jspecify.annotations.Nullable;

public class CustomPaintingBlockEntityRenderer implements class_827<CustomPaintingBlockEntity, CustomPaintingRenderState> {
  public CustomPaintingBlockEntityRenderer(class_5614.class_5615 context) {
  }

  public CustomPaintingRenderState method_74335() {
    return new CustomPaintingRenderState();
  }

  public void method_74331(CustomPaintingBlockEntity blockEntity, CustomPaintingRenderState state, float partialTick,
                           class_243 cameraPos, class_11683.@Nullable class_11792 crumblingOverlay) {
    // Keeps the interface's default handling of the inherited state fields before the painting
    // fields are copied in; the light value read at draw time, field_62676, is one of those
    // inherited fields.
    class_827.super.method_74331(blockEntity, state, partialTick, cameraPos, crumblingOverlay);
    state.pngData = blockEntity.getPngData();
    state.imageWidth = blockEntity.getImageWidth();
    state.imageHeight = blockEntity.getImageHeight();
    state.imageName = blockEntity.getImageName();
    state.facing = blockEntity.method_11010().method_11654(CustomPaintingBlock.FACING);
  }

  public void method_3569(CustomPaintingRenderState state, class_4587 poseStack, class_11659 collector,
                          class_12075 cameraState) {
    // hasPainting also requires imageHeight above zero, so the aspect division below can never
    // divide by zero.
    if (!state.hasPainting()) {
      return;
    }

    class_2960 texture = ClientPaintingTextureCache.getTexture(state);
    // Any facing not matched here falls back to 0 degrees, the same angle as field_11035.
    float rotation = switch (state.facing) {
      case field_11043 -> 180.0f;
      case field_11035 -> 0.0f;
      case field_11034 -> 90.0f;
      case field_11039 -> -90.0f;
      default -> 0.0f;
    };

    poseStack.method_22903();
    // The pose is moved to the block centre before rotating, so the quad turns about the centre
    // and not the block corner. The later 0.495 step along the rotated z leaves the quad 0.005
    // short of the block's boundary on that side.
    poseStack.method_22904(0.5, 0.5, 0.5);
    poseStack.method_22907(class_7833.field_40716.rotationDegrees(rotation));
    poseStack.method_22904(0.0, 0.0, -0.495);

    // The longer side is fixed at half-size 0.49, and the shorter side is scaled by the aspect
    // with a floor of 0.08. For 64x32 the aspect is 2, giving 0.49 by 0.245. For 16x256 the aspect
    // is 0.0625, so halfWidth is max(0.08, 0.0306) = 0.08.
    float aspect = (float) state.imageWidth / state.imageHeight;
    float halfWidth;
    float halfHeight;
    if (aspect >= 1.0f) {
      halfWidth = 0.49f;
      halfHeight = Math.max(0.08f, halfWidth / aspect);
    } else {
      halfHeight = 0.49f;
      halfWidth = Math.max(0.08f, halfHeight * aspect);
    }

    // Corners run top-left, bottom-left, bottom-right, top-right, with v = 0 at the top edge so
    // the image is not flipped vertically.
    int light = state.field_62676;
    collector.method_73483(poseStack, class_12249.method_76000(texture), (pose, consumer) -> {
      addVertex(pose, consumer, -halfWidth, halfHeight, 0.0f, 0.0f, 0.0f, light);
      addVertex(pose, consumer, -halfWidth, -halfHeight, 0.0f, 0.0f, 1.0f, light);
      addVertex(pose, consumer, halfWidth, -halfHeight, 0.0f, 1.0f, 1.0f, light);
      addVertex(pose, consumer, halfWidth, halfHeight, 0.0f, 1.0f, 0.0f, light);
    });
    poseStack.method_22909();
  }

  /**
   * White full-alpha colour leaves the texture's colours unchanged. The normal (0, 0, 1) is given
   * in the pose frame, so it follows the facing rotation.
   */
  private static void addVertex(class_4587.class_4665 pose, class_4588 consumer, float x, float y, float z,
                                float u, float v, int light) {
    consumer.method_56824(pose, x, y, z)
      .method_1336(255, 255, 255, 255)
      .method_22913(u, v)
      .method_22922(class_4608.field_21444)
      .method_60803(light)
      .method_60831(pose, 0.0f, 0.0f, 1.0f);
  }
}
