/*
 * Shows one photo scaled to fit the screen, with send, delete and close buttons, and returns to
 * the screen it was opened from. Send opens PlayerSelectScreen with this screen as parent. Delete
 * goes through a ConfirmScreen that releases the cached texture, deletes the file, reloads the
 * registry and goes back to the parent. The texture comes from AlbumTextureCache: it is loaded in
 * init and looked up again on every frame.
 */
package de.seltatro.eyecamera.client.gui;

import de.seltatro.eyecamera.client.ClientImageRegistry;
import de.seltatro.eyecamera.client.ClientImplantState;
import de.seltatro.eyecamera.client.capture.ImageEntry;
import de.seltatro.eyecamera.client.capture.ImageStorage;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class PhotoFullViewScreen extends Screen {

    private static final int TOP_MARGIN = 30;
    private static final int BOTTOM_RESERVED = 50;

    private final ImageEntry entry;
    private final Screen parent;
    private Button sendButton;

    public PhotoFullViewScreen(ImageEntry entry, Screen parent) {
        super(Component.literal(entry.filename()));
        this.entry = entry;
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();

        int btnY = height - TOP_MARGIN;

        sendButton = Button.builder(
                Component.translatable("gui.eyecamera.album.send"),
                b -> minecraft.setScreen(new PlayerSelectScreen(entry, this))
        ).bounds(width / 2 - 155, btnY, 100, 20).build();
        // Send only makes sense while we still own an eye.
        sendButton.active = ClientImplantState.hasEye();
        addRenderableWidget(sendButton);

        addRenderableWidget(Button.builder(
                Component.translatable("gui.eyecamera.album.delete"),
                b -> confirmDelete()
        ).bounds(width / 2 - 50, btnY, 100, 20).build());

        addRenderableWidget(Button.builder(
                Component.translatable("gui.eyecamera.album.close"),
                b -> minecraft.setScreen(parent)
        ).bounds(width / 2 + 55, btnY, 100, 20).build());

        // Loads the texture before the first frame. If this fails, the render method tries again
        // on each frame.
        AlbumTextureCache.getOrLoad(entry);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        Identifier tex = AlbumTextureCache.getOrLoad(entry);
        if (tex != null) {
            int imgW = AlbumTextureCache.getWidth(entry);
            int imgH = AlbumTextureCache.getHeight(entry);
            if (imgW > 0 && imgH > 0) {
                // Example: a 480x270 screen leaves 460x190 px. A 1920x1080 image scales by
                // min(0.240, 0.176) = 0.176 to 338x190 and is drawn at x 71, directly below the 30
                // px top margin.
                int availH = height - TOP_MARGIN - BOTTOM_RESERVED;
                int availW = width - 20;
                double scale = Math.min((double) availW / imgW, (double) availH / imgH);
                int drawW = Math.max(1, (int) Math.round(imgW * scale));
                int drawH = Math.max(1, (int) Math.round(imgH * scale));
                int drawX = (width - drawW) / 2;
                int drawY = TOP_MARGIN + (availH - drawH) / 2;

                // The image is drawn before the super call, so what super draws, including the
                // buttons, lands on top of it.
                graphics.blit(RenderPipelines.GUI_TEXTURED, tex,
                        drawX, drawY, 0f, 0f, drawW, drawH, drawW, drawH);

                if (entry.isReceived()) {
                    Component caption = Component.translatable("gui.eyecamera.album.from", entry.sender())
                            .withStyle(ChatFormatting.AQUA);
                    // The sender line sits 4 px under the scaled image, so it moves with the image
                    // height.
                    graphics.centeredText(font, caption, width / 2, drawY + drawH + 4, 0xFFFFFFFF);
                }
            }
        } else {
            graphics.centeredText(font, Component.translatable("gui.eyecamera.album.preview_failed"),
                    width / 2, height / 2, 0xFFFF5555);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void confirmDelete() {
        minecraft.setScreen(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                // The texture is closed before the file is deleted and the registry reloaded, so
                // the parent, when shown again, builds from the updated list.
                AlbumTextureCache.release(entry.id());
                ImageStorage.deleteImage(entry.id());
                ClientImageRegistry.reload();
                minecraft.setScreen(parent);
            } else {
                // Cancelling shows this screen again, which runs init anew and rebuilds the
                // buttons.
                minecraft.setScreen(this);
            }
        },
        Component.translatable("gui.eyecamera.album.delete_confirm"),
        Component.literal(entry.filename())));
    }

    @Override
    public void onClose() {
        // Escape returns to the parent instead of closing all screens.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
