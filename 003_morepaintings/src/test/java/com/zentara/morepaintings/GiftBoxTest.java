/*
 * Exercises the gift box from end to end, with Gwen sending to Hal. Gwen's send screen takes a
 * recipient, a message, a type and two PNGs picked through the file chooser, and Send turns them
 * into a gift request. The server checks the request and seals a box for Hal. Opening it gives Hal
 * the wrapped item, or a custom painting of the picture along with a received screen. Tests drive
 * each client through its player and screens, then read server stacks, their tags through
 * GiftBoxDataHelper, level drops and each player's last message.
 */
package com.zentara.morepaintings;

import static com.zentara.morepaintings.util.GiftBoxDataHelper.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;
import com.zentara.morepaintings.client.gui.GiftBoxSendScreen;
import com.zentara.morepaintings.client.gui.GiftReceivedScreen;
import com.zentara.morepaintings.network.OpenGiftBoxPacket;
import com.zentara.morepaintings.util.PaintingDataHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GiftBoxTest extends GiftTestBase {
    /**
     * The chooser's answer file; every upload writes the picked image's path into it before
     * pressing the button.
     */
    private static final Path CHOOSER_FILE = Path.of(System.getenv("MOREPAINTINGS_CHOOSER_FILE"));

    /**
     * A fresh directory per test, holding the images the chooser picks.
     */
    @TempDir
    Path dir;

    private GiftBoxSendScreen openScreen(InteractionHand hand) {
        gwen.client.f_91074_.act(p -> p.useItem(hand));
        // assertInstanceOf returns the screen already cast, so callers get the typed send screen
        // back.
        return assertInstanceOf(GiftBoxSendScreen.class, gwen.client.screen);
    }

    /** Picks the file in the chooser (zenity, through TinyFileDialogs), then presses that upload button. */
    private void upload(GiftBoxSendScreen screen, String button, String fileName, byte[] bytes) throws IOException {
        // The image goes into the temp dir under fileName. Since Files.write returns its path,
        // that path becomes the chooser's answer.
        Files.writeString(CHOOSER_FILE, Files.write(dir.resolve(fileName), bytes).toString());
        press(screen, button);
    }

    private String status() {
        // Index 4 of Gwen's drawn strings is the status line.
        return draw(gwen).strings().get(4);
    }

    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines().stream().map(Component::getString).toList();
    }

    private void halOpens() {
        // Hal uses his main-hand item from his client, which is how a sealed box is opened.
        hal.client.f_91074_.act(p -> p.useItem(MAIN));
    }

    private GiftReceivedScreen halOpensAPictureGift() {
        // The picture gift lands in Hal's first free slot, the one halOpens uses, and opening it
        // must show the received screen.
        giftToHal(false);
        halOpens();
        return assertInstanceOf(GiftReceivedScreen.class, hal.client.screen);
    }

    @Test
    void theBoxOpensTheSendScreenOrItsGiftAndTellsWhichInItsTooltip() {
        // An unsealed box's tooltip gives the wrapping hints.
        assertEquals(List.of("Gift Box", "Right-click to wrap a gift for another player", "Hold a physical gift in your off hand"), tooltip(box()));
        // With only the off hand holding a box, using that hand still opens the send screen.
        hold(gwen, ItemStack.f_41583_, box());
        openScreen(OFF);

        giftToHal(true);
        // Once sealed, the tooltip names the sender and the type and swaps the hints for the open
        // hint.
        assertEquals(List.of("Gift Box", "Gift from: Gwen", "Type: physical", "Right-click to open"), tooltip(hal.client.f_91074_.m_21120_(MAIN)));
        halOpens();
        assertEquals("You opened a gift from Gwen!", said(hal));
    }

    @Test
    void sendScreenRefusesBadFilesAndIncompleteGifts() throws IOException {
        hold(gwen, box(), ItemStack.f_41583_);
        GiftBoxSendScreen screen = openScreen(MAIN);
        // Each row is the picked file's bytes and the expected status prefix. MAX_IMAGE_BYTES + 1
        // zero bytes are one over the limit, and png(8193, 1, 0) is a readable PNG one pixel wider
        // than the 8192 cap. The last status continues with the reader's own message.
        Object[][] refusals = {
            {new byte[0], "The selected file is empty."},
            {new byte[MorePaintingsMod.MAX_IMAGE_BYTES + 1], "PNG too large. Max size is 16777216 bytes."},
            {png(8193, 1, 0), "PNG dimensions exceed maximum 8192x8192."},
            {"not a picture".getBytes(), "Could not read PNG: "}};
        for (Object[] refusal : refusals) {
            upload(screen, "Upload box image", "bad.png", (byte[]) refusal[0]);
            assertTrue(status().startsWith((String) refusal[1]), status());
        }
        // None of the refused files was kept as the box image.
        assertEquals("Box image: None", draw(gwen).strings().get(2));

        // Send checks the recipient, then the box image, then the gift image, then the off-hand
        // item. Each later check is reached only by fixing the one before it.
        press(screen, "Send");
        assertEquals("Enter a recipient player name.", status());
        widget(screen, "Recipient name", EditBox.class).m_94144_("Hal");
        press(screen, "Send");
        assertEquals("Upload a gift box texture PNG first.", status());
        upload(screen, "Upload box image", "box.png", BOX_PNG);
        press(screen, "Send");
        assertEquals("Upload a gift preview PNG first.", status());
        upload(screen, "Upload gift image", "gift.png", GIFT_PNG);
        // Both an empty off hand and a second gift box are refused as the item to give.
        for (ItemStack offHand : List.of(ItemStack.f_41583_, box())) {
            hold(gwen, box(), offHand);
            press(screen, "Send");
            assertEquals("Hold the item you want to gift in your off-hand.", status());
        }
    }

    @Test
    void sendScreenSwitchesTypeShowsThePicturesAndSendsFromItsHand() throws IOException {
        hold(gwen, ItemStack.f_41583_, box());
        GiftBoxSendScreen screen = openScreen(OFF);
        // each press finds the type button by the label the previous one left
        List.of("Gift type: Physical item", "Gift type: Picture (GUI)", "Gift type: Physical item").forEach(label -> press(screen, label));
        widget(screen, "Recipient name", EditBox.class).m_94144_("Hal");
        widget(screen, "Message", EditBox.class).m_94144_("Enjoy");
        upload(screen, "Upload box image", "Red Box.png", BOX_PNG);
        upload(screen, "Upload gift image", "Sea View.png", GIFT_PNG);
        draw(gwen);
        GuiGraphics graphics = draw(gwen);
        // Both file names show as picked, the status names the last image loaded, then come the
        // two text boxes and the type button.
        assertEquals(List.of("Box image: Red Box.png", "Gift image: Sea View.png", "PNG loaded: Sea View.png", "Hal", "Enjoy",
                "Gift type: Picture (GUI)"), graphics.strings().subList(2, 8));
        // The two blits draw the box image (16 wide) and then the gift image (32 wide), each from
        // its own texture, and no other texture is registered.
        assertEquals(List.of(16, 32), graphics.blits.stream()
                .map(blit -> gwen.client.m_91097_().textures.get(blit.texture()).getPixels().m_84982_()).toList());
        assertEquals(2, gwen.client.m_91097_().textures.size());

        press(screen, "Send");
        assertNull(gwen.client.screen);
        assertEquals("Sending your gift to Hal...", said(gwen.client.f_91074_));
        // The box in the hand the screen was opened from is used up.
        assertTrue(gwen.m_21120_(OFF).m_41619_());
        CompoundTag tag = hal.m_21120_(MAIN).m_41783_();
        // The tag stores the type as gui and image names normalised from the file names, so "Red
        // Box.png" becomes red_box.
        assertEquals(List.of("gui", "Enjoy", "red_box", "sea_view"), List.of(getGiftType(tag), getGiftMessage(tag), getBoxImageName(tag), getGiftImageName(tag)));
    }

    @Test
    void serverSealsTheGiftTakingOneBoxAndOneItemOutsideCreative() {
        giftToHal(true);
        assertEquals("Gift sent to Hal.", said(gwen));
        assertEquals("You received a gift from Gwen!", said(hal));
        // Outside creative, one box and one apple are taken: the main-hand box goes from 1 to 0
        // and the apples from 5 to 4.
        assertEquals(List.of(0, 4), List.of(gwen.m_21120_(MAIN).getCount(), gwen.m_21120_(OFF).getCount()));
        // The message " Happy birthday! " is stored trimmed. Both image sizes and exact bytes go
        // into the tag, and the boxed item is a single apple.
        CompoundTag tag = hal.m_21120_(MAIN).m_41783_();
        assertEquals(List.of("physical", "Gwen", "Happy birthday!", "red_box", "sea_view", 16, 16, 32, 16),
                List.of(getGiftType(tag), getGiftSender(tag), getGiftMessage(tag), getBoxImageName(tag), getGiftImageName(tag),
                        getBoxImageWidth(tag), getBoxImageHeight(tag), getGiftImageWidth(tag), getGiftImageHeight(tag)));
        assertArrayEquals(BOX_PNG, getBoxImageBytes(tag));
        assertArrayEquals(GIFT_PNG, getGiftImageBytes(tag));
        ItemStack boxed = getGiftItem(tag);
        assertEquals(List.of(APPLE, 1), List.of(boxed.getItem(), boxed.getCount()));

        // With f_35937_ set nothing is taken (1 and 5 remain). With Hal's inventory full, the
        // sealed box drops in the level instead, still naming Gwen as sender.
        gwen.m_150110_().f_35937_ = true;
        fillInventory(hal);
        giftToHal(true);
        assertEquals(List.of(1, 5), List.of(gwen.m_21120_(MAIN).getCount(), gwen.m_21120_(OFF).getCount()));
        assertEquals("Gwen", getGiftSender(server.level.drops.get(0).m_41783_()));
    }

    @Test
    void serverRefusesGiftsItCannotSeal() {
        hold(gwen, box(), ItemStack.f_41583_);
        // Each request breaks one rule: a blank recipient, an offline player, empty box bytes, a
        // gift width of 8193 over the 8192 cap, the off hand where Gwen holds nothing, and a
        // physical gift with an empty off hand.
        Object[][] refusals = {
            {request(true, " ", false, BOX_PNG, 32), "Enter a recipient for the gift."},
            {request(true, "Ivy", false, BOX_PNG, 32), "Player Ivy is not online."},
            {request(true, "Hal", false, new byte[0], 32), "The gift box image is missing or invalid."},
            {request(true, "Hal", false, BOX_PNG, 8193), "The gift image is missing or invalid."},
            {request(false, "Hal", false, BOX_PNG, 32), "Hold a Gift Box to send a gift."},
            {request(true, "Hal", true, BOX_PNG, 32), "Hold the item you want to gift in your off hand."}};
        for (Object[] refusal : refusals) {
            send(refusal[0]);
            assertEquals(refusal[1], said(gwen));
        }
        // After every refusal Gwen keeps her box, Hal hears nothing, and nothing reaches his
        // inventory or the ground.
        assertEquals(1, gwen.m_21120_(MAIN).getCount());
        assertNull(said(hal));
        assertTrue(hal.m_150109_().items.stream().allMatch(ItemStack::m_41619_) && server.level.drops.isEmpty());
    }

    @Test
    void openingGivesTheItemOrAPaintingOfThePictureAndUsesTheBoxUp() {
        giftToHal(true);
        halOpens();
        assertEquals("You opened a gift from Gwen!", said(hal));
        // set returns the apple that was in slot 1 and empties that slot before the next gift
        // arrives.
        ItemStack first = hal.m_150109_().items.set(1, ItemStack.f_41583_); // taken out of slot 1
        giftToHal(true);
        fillInventory(hal);
        halOpens();
        for (ItemStack apple : List.of(first, server.level.drops.get(0))) { // the second drops: no room left
            assertEquals(List.of(APPLE, 1), List.of(apple.getItem(), apple.getCount()));
        }

        // Hal's inventory is still full, so the painting made from the picture drops after the
        // apple, at drops index 1, while the box leaves his main hand.
        halOpensAPictureGift();
        assertEquals("You opened a picture gift from Gwen!", said(hal));
        assertTrue(hal.m_21120_(MAIN).m_41619_());
        ItemStack painting = server.level.drops.get(1);
        CompoundTag tag = painting.m_41783_();
        // The painting is named after the gift image, and its tag carries that image's name, size
        // and bytes.
        assertEquals(List.of(MorePaintingsMod.CUSTOM_PAINTING_ITEM.get(), "sea_view", "sea_view", 32, 16),
                List.of(painting.getItem(), painting.getHoverName().getString(), PaintingDataHelper.getImageName(tag),
                        PaintingDataHelper.getImageWidth(tag), PaintingDataHelper.getImageHeight(tag)));
        assertArrayEquals(GIFT_PNG, PaintingDataHelper.getImageBytes(tag));
    }

    @Test
    void openingRefusesBoxesWithoutAGiftAndKeepsThem() {
        hold(hal, box(), ItemStack.f_41583_);
        // An OpenGiftBoxPacket for an unsealed box, sent from Hal's client, is refused with a
        // message.
        hal.client.run(() -> send(new OpenGiftBoxPacket(true)));
        assertEquals("That is not a sealed Gift Box.", said(hal));

        for (String type : List.of("physical", "gui")) {
            ItemStack empty = box();
            // A type and a sender alone don't make a sealed box: with no picture or item inside,
            // opening is refused and the box is kept.
            empty.m_41784_().m_128359_(TAG_GIFT_TYPE, type);
            empty.m_41784_().m_128359_(TAG_GIFT_SENDER, "Gwen");
            hold(hal, empty, ItemStack.f_41583_);
            halOpens();
            assertEquals(type.equals("gui") ? "This Gift Box has no picture inside." : "This Gift Box has no item inside.", said(hal));
            assertEquals(1, hal.m_21120_(MAIN).getCount());
        }
    }

    @Test
    void giftReceivedScreenShowsTheGiftFadesInAndCloses() {
        GiftReceivedScreen screen = halOpensAPictureGift();
        GuiGraphics graphics = draw(hal);
        assertEquals(List.of("Gift from: Gwen", "Happy birthday!", "Close"), graphics.strings());
        // The preview texture is the gift image at its own 32x16 size.
        NativeImage preview = hal.client.m_91097_().textures.get(graphics.blits.get(0).texture()).getPixels();
        assertEquals(List.of(32, 16), List.of(preview.m_84982_(), preview.m_85084_()));
        List<Integer> alphas = new ArrayList<>();
        // Samples the alpha of the second fill at ticks 0, 13 and 26, running 13 m_86600_ ticks
        // between samples. The alpha must grow through 0, 106 and 204.
        for (int tick = 0; tick <= 26; tick += 13) {
            alphas.add(draw(hal).fills.get(1).color() >>> 24);
            for (int i = 0; i < 13; i++) {
                screen.m_86600_();
            }
        }
        assertEquals(List.of(0, 106, 204), alphas);
        // The preview is the only texture registered on Hal's client.
        assertEquals(1, hal.client.m_91097_().textures.size());

        press(screen, "Close");
        assertNull(hal.client.screen);
    }
}
