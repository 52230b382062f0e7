/*
 * Carries a PNG upload from client to server and, on the server, stores it on the painting item in
 * the sender's chosen hand. The codec writes and reads the hand flag, name, width, height and
 * bytes in one fixed order, with caps on the name and byte lengths. handle writes to the stack
 * only if all of these hold: the hand holds the painting item, both sizes are positive, the byte
 * count is in range, and the bytes begin with a PNG signature and an IHDR chunk whose width and
 * height equal the sent ones.
 */
package com.zentara.morepaintings.network;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.class_9334;

public final class UploadPaintingPacket implements class_8710 {
  private static final int MAX_NAME_LENGTH = 64;
  private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
  private static final byte[] IHDR_TYPE = "IHDR".getBytes(StandardCharsets.US_ASCII);
  public static final class_8710.class_9154<UploadPaintingPacket> TYPE =
    new class_8710.class_9154<>(MorePaintingsMod.id("upload_painting"));
  public static final class_9139<class_2540, UploadPaintingPacket> STREAM_CODEC = class_9139.method_56437(
    (buffer, message) -> encode(buffer, message),
    buffer -> decode(buffer)
  );

  private final boolean mainHand;
  private final String imageName;
  private final int width;
  private final int height;
  private final byte[] pngData;

  public UploadPaintingPacket(boolean mainHand, String imageName, int width, int height, byte[] pngData) {
    this.mainHand = mainHand;
    // Sanitising here means both a packet built on the client and one rebuilt by decode carry the
    // cleaned name.
    this.imageName = PaintingDataHelper.sanitizeImageName(imageName);
    this.width = width;
    this.height = height;
    this.pngData = pngData;
  }

  /**
   * Field order must match decode exactly, or every field after the mismatch is misread.
   */
  private static void encode(class_2540 buffer, UploadPaintingPacket message) {
    buffer.method_52964(message.mainHand);
    buffer.method_10788(message.imageName, MAX_NAME_LENGTH);
    buffer.method_10804(message.width);
    buffer.method_10804(message.height);
    buffer.method_10813(message.pngData);
  }

  private static UploadPaintingPacket decode(class_2540 buffer) {
    boolean mainHand = buffer.readBoolean();
    String imageName = buffer.method_10800(MAX_NAME_LENGTH);
    int width = buffer.method_10816();
    int height = buffer.method_10816();
    // The byte array is capped at MAX_IMAGE_BYTES while decoding, so an oversized array is refused
    // before handle runs.
    byte[] pngData = buffer.method_10803(MorePaintingsMod.MAX_IMAGE_BYTES);
    return new UploadPaintingPacket(mainHand, imageName, width, height, pngData);
  }

  public class_8710.class_9154<? extends class_8710> method_56479() {
    return TYPE;
  }

  public void handle(class_3222 player) {
    class_1268 hand = mainHand ? class_1268.field_5808 : class_1268.field_5810;
    class_1799 heldStack = player.method_5998(hand);
    if (!heldStack.method_31574(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get())) {
      return;
    }

    if (width <= 0 || height <= 0) {
      player.method_43502(class_2561.method_43470("Invalid PNG size."), true);
      return;
    }

    // An empty array also gets the "too large" message.
    if (pngData.length == 0 || pngData.length > MorePaintingsMod.MAX_IMAGE_BYTES) {
      player.method_43502(class_2561.method_43470("PNG is too large. Keep it under 1 MB."), true);
      return;
    }

    if (!matchesPngHeader(pngData, width, height)) {
      player.method_43502(class_2561.method_43470("Invalid PNG data."), true);
      return;
    }

    PaintingDataHelper.writeToStack(heldStack, imageName, width, height, pngData);
    // Stores the image name as text in the data component field_49631 on the same stack.
    heldStack.method_57379(class_9334.field_49631, class_2561.method_43470(imageName));
    player.method_31548().method_5431();
    player.field_7512.method_7623();
    player.method_43502(class_2561.method_43470("Saved custom painting: " + imageName + " ("
      + width + "x" + height + ")"), true);
  }

  /**
   * The header layout is: bytes 0–7 the signature, 8–11 the first chunk's length (13 for IHDR in
   * the PNG standard), 12–15 its type, 16–19 the width and 20–23 the height, so at least 24 bytes
   * are needed. ByteBuffer.wrap reads big-endian, as PNG does, so a width of 640 must appear as 00
   * 00 02 80 at offsets 16–19.
   */
  private static boolean matchesPngHeader(byte[] data, int width, int height) {
    if (data.length < 24) {
      return false;
    }

    if (!Arrays.equals(data, 0, 8, PNG_SIGNATURE, 0, 8)
      || !Arrays.equals(data, 12, 16, IHDR_TYPE, 0, 4)) {
      return false;
    }

    ByteBuffer header = ByteBuffer.wrap(data);
    return header.getInt(8) == 13 && header.getInt(16) == width && header.getInt(20) == height;
  }
}
