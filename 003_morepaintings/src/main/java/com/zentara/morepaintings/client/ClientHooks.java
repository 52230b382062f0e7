/*
 * Static entry points that open either the painting upload screen or the gift box screen for the
 * given hand. Each does nothing when the client's f_91074_ is null.
 */
package com.zentara.morepaintings.client;

import com.zentara.morepaintings.client.gui.GiftBoxSendScreen;
import com.zentara.morepaintings.client.gui.PaintingUploadScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;

public final class ClientHooks {
    /**
     * The private constructor means only the static methods are used.
     */
    private ClientHooks() {
    }

    public static void openUploadScreen(InteractionHand hand) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        minecraft.m_91152_(new PaintingUploadScreen(hand));
    }

    public static void openGiftBoxSendScreen(InteractionHand hand) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        minecraft.m_91152_(new GiftBoxSendScreen(hand));
    }
}
