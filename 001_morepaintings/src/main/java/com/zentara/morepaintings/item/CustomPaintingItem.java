/*
 * Handles the painting item. Using it in the air opens an upload screen on the client. Using it on
 * a block places a painting block that takes the image stored on the stack, after checks run in
 * this order: the clicked face, the stored image, a replaceable target, a state that can stay
 * there, and a successful set. Every failed check returns the same result, and any message is sent
 * only on the server. On the server the image is copied from the stack's tag into the new block
 * entity, and one item is taken unless the player's field_7477 flag is set.
 */
package com.zentara.morepaintings.item;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.block.CustomPaintingBlock;
import com.zentara.morepaintings.block.entity.CustomPaintingBlockEntity;
import com.zentara.morepaintings.client.ClientHooks;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;

public class CustomPaintingItem extends class_1792 {
  public CustomPaintingItem(class_1792.class_1793 properties) {
    super(properties);
  }

  public class_1269 method_7836(class_1937 level, class_1657 player, class_1268 hand) {
    // Only the client opens the screen; the two sides return different result constants.
    if (level.method_8608()) {
      ClientHooks.openUploadScreen(hand);
    }

    return level.method_8608() ? class_1269.field_5812 : class_1269.field_52422;
  }

  public class_1269 method_7884(class_1838 context) {
    class_1937 level = context.method_8045();
    class_2350 face = context.method_8038();
    class_1799 stack = context.method_8041();
    class_1657 player = context.method_8036();

    // Rejects any face whose axis fails method_10179; the message asks for a wall side. Messages
    // are gated to the server so the player sees each one once.
    if (!face.method_10166().method_10179()) {
      if (!level.method_8608() && player != null) {
        player.method_7353(class_2561.method_43470("Place this on a wall side."), true);
      }

      return class_1269.field_5814;
    }

    if (!PaintingDataHelper.hasPaintingData(stack)) {
      if (!level.method_8608() && player != null) {
        player.method_7353(class_2561.method_43470("Right-click first to upload a PNG."), true);
      }

      return class_1269.field_5814;
    }

    // The painting goes into the block next to the clicked one, on the clicked side. The context
    // is rebuilt for that position so the replaceability check tests the target, not the clicked
    // block.
    class_2338 placePos = context.method_8037().method_10093(face);
    class_1750 placeContext = class_1750.method_16355(new class_1750(context), placePos, face);
    if (!level.method_8320(placePos).method_26166(placeContext)) {
      return class_1269.field_5814;
    }

    // FACING takes the clicked face, which the renderer later reads to turn the quad.
    class_2680 stateToPlace = MorePaintingsMod.CUSTOM_PAINTING_BLOCK.get().method_9564()
      .method_11657(CustomPaintingBlock.FACING, face);
    if (!stateToPlace.method_26184(level, placePos)) {
      if (!level.method_8608() && player != null) {
        player.method_7353(class_2561.method_43470("That wall cannot hold a painting here."), true);
      }

      return class_1269.field_5814;
    }

    // The block is set on both sides with flags 3, and the image data is copied only on the
    // server. The instanceof check skips the copy if the position holds some other block entity.
    if (!level.method_8652(placePos, stateToPlace, 3)) {
      return class_1269.field_5814;
    }

    if (!level.method_8608()) {
      class_2487 tag = PaintingDataHelper.getTag(stack);
      if (level.method_8321(placePos) instanceof CustomPaintingBlockEntity blockEntity) {
        blockEntity.setPaintingData(
          PaintingDataHelper.getImageName(tag),
          PaintingDataHelper.getImageWidth(tag),
          PaintingDataHelper.getImageHeight(tag),
          PaintingDataHelper.getImageBytes(tag)
        );
      }

      // A null player places the painting without taking an item.
      if (player != null && !player.method_31549().field_7477) {
        stack.method_7934(1);
      }
    }

    return level.method_8608() ? class_1269.field_5812 : class_1269.field_52422;
  }

  public void method_67187(
    class_1799 stack,
    class_1792.class_9635 context,
    class_10712 tooltipDisplay,
    Consumer<class_2561> tooltip,
    class_1836 flag
  ) {
    // The two hint lines come first, then either the stored name and size or a no-PNG line.
    tooltip.accept(class_2561.method_43471("tooltip.morepaintings.upload_hint").method_27692(class_124.field_1075));
    tooltip.accept(class_2561.method_43471("tooltip.morepaintings.author_hint").method_27692(class_124.field_1080));

    if (PaintingDataHelper.hasPaintingData(stack)) {
      class_2487 tag = PaintingDataHelper.getTag(stack);
      tooltip.accept(class_2561.method_43470("PNG: " + PaintingDataHelper.getImageName(tag))
        .method_27692(class_124.field_1054));
      tooltip.accept(class_2561.method_43470("Size: " + PaintingDataHelper.getImageWidth(tag)
        + "x" + PaintingDataHelper.getImageHeight(tag))
        .method_27692(class_124.field_1060));
    } else {
      tooltip.accept(class_2561.method_43471("tooltip.morepaintings.no_png").method_27692(class_124.field_1061));
    }
  }
}
