/*
 * Shows a panel naming a gift's sender with its message and, when PNG bytes are supplied, a
 * decoded preview image, plus a Close button that runs m_7379_. m_7856_ decodes the bytes once
 * into a texture. m_88315_ obtains a location for that texture on its first draw and fades the
 * panel in as animation rises. m_7861_ gives back both the location and the texture.
 */
package com.zentara.morepaintings.client.gui;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GiftReceivedScreen extends Screen {

    private final String sender;
    private final String message;
    private final byte[] pngData;

    private DynamicTexture previewTexture;
    private ResourceLocation previewLocation;
    private float animation = 0.0f;

    public GiftReceivedScreen(String sender, String message, byte[] pngData) {
        super(Component.m_237113_("Gift Received"));
        // Null sender or message become empty strings, so the concatenation and text drawing in
        // m_88315_ never see null.
        this.sender = sender == null ? "" : sender;
        this.message = message == null ? "" : message;
        this.pngData = pngData;
    }

    @Override
    protected void m_7856_() {
        this.m_142416_(Button.m_253074_(Component.m_237113_("Close"), (b) -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.f_96544_ - 40, 100, 20).m_253136_());

        // The null check on previewTexture keeps a second run of m_7856_ from decoding again over
        // the first texture; null or empty bytes skip the preview entirely.
        if (this.previewTexture == null && this.pngData != null && this.pngData.length > 0) {
            try {
                // A PNG that fails to decode leaves previewTexture null, so the panel is drawn
                // without a preview.
                NativeImage img = NativeImage.m_271751_(this.pngData);
                this.previewTexture = new DynamicTexture(img);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Grows by 0.04 per call and is capped at 1.0, so the fade completes after about 25 calls.
        this.animation = Math.min(1.0f, this.animation + 0.04f);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int panelW = 360;
        int panelH = 220;
        int left = (this.f_96543_ - panelW) / 2;
        int top = (this.f_96544_ - panelH) / 2;

        // Scales the maximum alpha of 204 by animation into the top byte, e.g. 0.5 gives 102 << 24
        // = 0x66000000, then ORs in the dark gray RGB.
        int alpha = (int) (204.0F * this.animation) << 24;
        guiGraphics.m_280509_(left, top, left + panelW, top + panelH, alpha | 0x111111);

        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Gift from: " + this.sender), left + 16, top + 12, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(this.message), left + 16, top + 30, 0xC8FFC8, false);

        if (this.previewTexture != null) {
            String key = "morepaintings_received_preview_" + Integer.toHexString(this.previewTexture.hashCode());
            // The location is obtained once for the texture and reused on every later draw;
            // m_7861_ hands it to m_118513_.
            if (this.previewLocation == null) {
                this.previewLocation = Minecraft.m_91087_().m_91097_().m_118490_(key, this.previewTexture);
            }
            int pw = 160;
            int ph = 120;
            guiGraphics.m_280163_(this.previewLocation, left + panelW - pw - 16, top + 12, 0.0F, 0.0F, pw, ph, pw, ph);
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7861_() {
        if (this.previewLocation != null) {
            Minecraft.m_91087_().m_91097_().m_118513_(this.previewLocation);
        }
        if (this.previewTexture != null) {
            this.previewTexture.close();
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
