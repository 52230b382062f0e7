/*
 * Sent from the server to one client to show GiftReceivedScreen with the sender's name, the
 * message and an optional picture. Width, height and PNG bytes are written only when hasImage is
 * set, so decode must read that flag first to know whether they follow.
 */
package com.zentara.morepaintings.network;

import com.zentara.morepaintings.client.gui.GiftReceivedScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class GiftReceivedNotificationPacket {
    private final String senderName;
    private final String message;
    private final boolean hasImage;
    private final int width;
    private final int height;
    private final byte[] pngData;

    public GiftReceivedNotificationPacket(String senderName, String message, boolean hasImage, int width, int height, byte[] pngData) {
        // Null inputs become empty values, so encode can always write the two strings.
        this.senderName = senderName == null ? "" : senderName;
        this.message = message == null ? "" : message;
        this.hasImage = hasImage;
        this.width = width;
        this.height = height;
        this.pngData = pngData == null ? new byte[0] : pngData;
    }

    public static void encode(GiftReceivedNotificationPacket message, FriendlyByteBuf buffer) {
        buffer.m_130072_(message.senderName, 128);
        buffer.m_130072_(message.message, 256);
        buffer.writeBoolean(message.hasImage);
        // A packet without an image stops after the flag. Decode then leaves width and height at 0
        // and the data empty.
        if (message.hasImage) {
            buffer.m_130130_(message.width);
            buffer.m_130130_(message.height);
            buffer.m_130087_(message.pngData);
        }
    }

    public static GiftReceivedNotificationPacket decode(FriendlyByteBuf buffer) {
        String sender = buffer.m_130136_(128);
        String msg = buffer.m_130136_(256);
        boolean hasImage = buffer.readBoolean();
        int w = 0, h = 0;
        byte[] png = new byte[0];
        if (hasImage) {
            w = buffer.m_130242_();
            h = buffer.m_130242_();
            png = buffer.m_130052_();
        }
        return new GiftReceivedNotificationPacket(sender, msg, hasImage, w, h, png);
    }

    public static void handle(GiftReceivedNotificationPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            if (Minecraft.m_91087_() == null) return;
            // The screen is opened inside execute on the Minecraft instance. Any exception thrown
            // while building or showing it is caught and dropped, so the only effect is that no
            // screen appears.
            Minecraft.m_91087_().execute(() -> {
                try {
                    Minecraft mc = Minecraft.m_91087_();
                    // When hasImage is false, the screen receives null instead of the empty array.
                    mc.m_91152_(new GiftReceivedScreen(message.senderName, message.message, message.hasImage ? message.pngData : null));
                } catch (Exception e) {
                }
            });
        });
        ctx.setPacketHandled(true);
    }
}
