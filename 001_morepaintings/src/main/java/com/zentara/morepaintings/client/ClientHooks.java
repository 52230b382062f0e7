/*
 * Opens PaintingUploadScreen for the given hand, and does nothing while client.field_1724 is null.
 */
package com.zentara.morepaintings.client;

import com.zentara.morepaintings.client.gui.PaintingUploadScreen;

import net.minecraft.class_1268;
import net.minecraft.class_310;

public final class ClientHooks {
    private ClientHooks() {
    }

    public static void openUploadScreen(class_1268 hand) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        client.method_1507(new PaintingUploadScreen(hand));
    }
}
