/*
 * Stores one uploaded PNG, its name and its pixel size for a placed block. It persists these
 * through the save and load pair and adds them to the tag built in method_16887. setPaintingData
 * replaces all four fields together. hasPainting decides whether anything is written, so an empty
 * entity saves no painting keys. Names pass through PaintingDataHelper.sanitizeImageName both when
 * set and when loaded.
 */
package com.zentara.morepaintings.block.entity;

import com.zentara.morepaintings.MorePaintingsMod;
import com.zentara.morepaintings.util.PaintingDataHelper;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class CustomPaintingBlockEntity extends class_2586 {
    /**
     * An empty array with zero sizes means no painting. The default name matches the fallback used
     * in the load method.
     */
    private byte[] pngData = new byte[0];
    private int imageWidth = 0;
    private int imageHeight = 0;
    private String imageName = "custom_painting";

    public CustomPaintingBlockEntity(class_2338 pos, class_2680 state) {
        super(MorePaintingsMod.CUSTOM_PAINTING_BLOCK_ENTITY.get(), pos, state);
    }

    /**
     * Width and height are stored as given, without being checked against the bytes. The array is
     * kept as passed, and getPngData returns that same array.
     */
    public void setPaintingData(String name, int width, int height, byte[] data) {
        this.imageName = PaintingDataHelper.sanitizeImageName(name);
        this.imageWidth = width;
        this.imageHeight = height;
        this.pngData = data;
        method_5431();

        // If field_11863 is null, only the fields and the changed mark are updated.
        if (field_11863 != null) {
            // flag 2: send the block update to clients
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    /**
     * All three values must be positive: 64x0 with data gives false, and so does 64x32 with an
     * empty array.
     */
    public boolean hasPainting() {
        return pngData.length > 0 && imageWidth > 0 && imageHeight > 0;
    }

    public byte[] getPngData() {
        return pngData;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Bytes are written as a string through PaintingDataHelper.encodeBytes, and the load method
     * reverses this with decodeBytes.
     */
    @Override
    protected void method_11007(class_11372 view) {
        super.method_11007(view);
        if (hasPainting()) {
            view.method_71469(PaintingDataHelper.TAG_IMAGE_NAME, imageName);
            view.method_71465(PaintingDataHelper.TAG_IMAGE_WIDTH, imageWidth);
            view.method_71465(PaintingDataHelper.TAG_IMAGE_HEIGHT, imageHeight);
            view.method_71469(PaintingDataHelper.TAG_IMAGE_BYTES, PaintingDataHelper.encodeBytes(pngData));
        }
    }

    /**
     * Each field is overwritten even when its key is absent. A missing width or height reads as 0,
     * so hasPainting becomes false whatever the decoded bytes are.
     */
    @Override
    protected void method_11014(class_11368 view) {
        super.method_11014(view);
        imageName = PaintingDataHelper.sanitizeImageName(view.method_71428(PaintingDataHelper.TAG_IMAGE_NAME, "custom_painting"));
        imageWidth = view.method_71424(PaintingDataHelper.TAG_IMAGE_WIDTH, 0);
        imageHeight = view.method_71424(PaintingDataHelper.TAG_IMAGE_HEIGHT, 0);
        pngData = PaintingDataHelper.decodeBytes(view.method_71428(PaintingDataHelper.TAG_IMAGE_BYTES, ""));
    }

    /**
     * Painting data is added to the parent's tag only when hasPainting holds, using the same
     * PaintingDataHelper layout as item stacks.
     */
    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        class_2487 nbt = super.method_16887(registryLookup);
        if (hasPainting()) {
            PaintingDataHelper.writeToTag(nbt, imageName, imageWidth, imageHeight, pngData);
        }
        return nbt;
    }

    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }
}
