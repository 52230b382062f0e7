/*
 * Per-frame snapshot of one painting block's image bytes, size, name and facing.
 */
package com.zentara.morepaintings.client.render;

import net.minecraft.class_11954;
import net.minecraft.class_2350;

public class CustomPaintingRenderState extends class_11954 {
  public byte[] pngData = new byte[0];
  public int imageWidth = 0;
  public int imageHeight = 0;
  public String imageName = "custom_painting";
  public class_2350 facing = class_2350.field_11043;

  /**
   * With the default empty bytes and zero size, this stays false until real data is copied in.
   */
  public boolean hasPainting() {
    return pngData.length > 0 && imageWidth > 0 && imageHeight > 0;
  }
}
