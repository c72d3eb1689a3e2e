/*
 * Shows the stored photos as a paged grid of clickable thumbnails, four per row, with previous,
 * close and next buttons below. init works out how many rows fit in the screen height and clamps
 * the page. rebuild then recreates every widget for that page from ClientImageRegistry's entries,
 * and the paging buttons change page and call rebuild again. Each ThumbnailButton draws through
 * AlbumTextureCache and opens PhotoFullViewScreen with this screen as parent.
 */
package de.seltatro.eyecamera.client.gui;

import de.seltatro.eyecamera.client.ClientImageRegistry;
import de.seltatro.eyecamera.client.ClientImplantState;
import de.seltatro.eyecamera.client.capture.ImageEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Grid view used both for viewing-only (no eye planted) and full interactive
 * mode. Pagination is capped to a page that fits between the title and the
 * navigation row.
 */
public class PhotoAlbumScreen extends Screen {

    private static final int COLUMNS = 4;
    private static final int CELL_W = 144;
    private static final int CELL_H = 81;  // 16:9
    private static final int CAPTION_H = 18;
    private static final int H_GAP = 12;
    private static final int V_GAP = 24;

    private static final int TOP_MARGIN = 30;
    private static final int BOTTOM_RESERVED = 50;

    private int rowsPerPage = 2;
    /**
     * Zero-based page index. It survives a return from PhotoFullViewScreen because the same
     * instance is shown again.
     */
    private int page = 0;

    public PhotoAlbumScreen() {
        super(Component.translatable("gui.eyecamera.album.title"));
    }

    @Override
    protected void init() {
        super.init();
        int avail = height - TOP_MARGIN - BOTTOM_RESERVED;
        int rowH = CELL_H + CAPTION_H + V_GAP;
        // Example: height 240 leaves 240 - 30 - 50 = 160 px and a row takes 81 + 18 + 24 = 123 px,
        // giving one row (4 images) per page. Height 360 gives 280 / 123 = 2 rows. At least one
        // row is kept on very short screens.
        this.rowsPerPage = Math.max(1, avail / rowH);
        // Back from a delete, the page may be past the end; it moves to the last page that has images.
        page = Math.min(page, Math.max(0, (ClientImageRegistry.getEntries().size() - 1) / imagesPerPage()));
        rebuild();
    }

    private int imagesPerPage() {
        return rowsPerPage * COLUMNS;
    }

    private void rebuild() {
        // Widgets are rebuilt from scratch on every page change, so nothing from the previous page
        // survives.
        clearWidgets();

        int btnY = height - TOP_MARGIN;

        Button prev = Button.builder(Component.literal("<"), b -> {
            if (page > 0) { page--; rebuild(); }
        }).bounds(width / 2 - 110, btnY, 30, 20).build();
        prev.active = page > 0;
        addRenderableWidget(prev);

        addRenderableWidget(Button.builder(
                Component.translatable("gui.eyecamera.album.close"),
                b -> onClose()
        ).bounds(width / 2 - 75, btnY, 150, 20).build());

        Button next = Button.builder(Component.literal(">"), b -> {
            if (hasNextPage()) { page++; rebuild(); }
        }).bounds(width / 2 + 80, btnY, 30, 20).build();
        next.active = hasNextPage();
        addRenderableWidget(next);

        List<ImageEntry> entries = ClientImageRegistry.getEntries();
        int per = imagesPerPage();
        int start = page * per;

        int rowH = CELL_H + CAPTION_H + V_GAP;
        // Four 144 px cells plus three 12 px gaps make the grid 612 px wide, centred horizontally.
        int gridW = COLUMNS * CELL_W + (COLUMNS - 1) * H_GAP;
        int gridX = (width - gridW) / 2;

        for (int i = 0; i < per; i++) {
            int idx = start + i;
            if (idx >= entries.size()) break;

            ImageEntry entry = entries.get(idx);
            // Example: i = 5 gives row 1, column 1, so the cell starts 156 px right of gridX and
            // 123 px below TOP_MARGIN.
            int row = i / COLUMNS;
            int col = i % COLUMNS;
            int cellX = gridX + col * (CELL_W + H_GAP);
            int cellY = TOP_MARGIN + row * rowH;

            addRenderableWidget(new ThumbnailButton(entry, cellX, cellY, this));
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The title and banner are drawn after the super call, on top of what it draws.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.centeredText(font, this.title, width / 2, 8, 0xFFFFFFFF);

        Component banner = statusBanner();
        if (banner != null) {
            graphics.centeredText(font, banner, width / 2, height / 2, 0xFFFFFFFF);
        }
    }

    void openEntry(ImageEntry entry) {
        minecraft.setScreen(new PhotoFullViewScreen(entry, this));
    }

    private boolean hasNextPage() {
        // True only when some entry lies past the current page. With 4 per page, 4 entries give (0
        // + 1) * 4 < 4, which is false, and 5 entries give true.
        return (page + 1) * imagesPerPage() < ClientImageRegistry.getEntries().size();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** Banner shown for an empty album; {@code null} when there are images to show. */
    public Component statusBanner() {
        if (!ClientImplantState.hasEye() && ClientImageRegistry.getEntries().isEmpty()) {
            return Component.translatable("gui.eyecamera.album.view_only").withStyle(ChatFormatting.YELLOW);
        }
        if (ClientImageRegistry.getEntries().isEmpty()) {
            return Component.translatable("gui.eyecamera.album.empty").withStyle(ChatFormatting.GRAY);
        }
        return null;
    }

    /** {@link net.minecraft.client.gui.components.AbstractButton} subclass that
     *  paints the scaled thumbnail inside the cell with its caption below. */
    private static final class ThumbnailButton extends AbstractButton {

        private static final SimpleDateFormat DATE_FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        private final ImageEntry entry;
        private final PhotoAlbumScreen owner;

        ThumbnailButton(ImageEntry entry, int x, int y, PhotoAlbumScreen owner) {
            // The clickable area covers the image cell plus the caption strip, and the filename
            // serves as the button's narrated message.
            super(x, y, CELL_W, CELL_H + CAPTION_H, Component.literal(entry.filename()));
            this.entry = entry;
            this.owner = owner;
        }

        @Override
        public void onPress(InputWithModifiers input) {
            owner.openEntry(entry);
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            int x = getX();
            int y = getY();
            Font font = Minecraft.getInstance().font;

            int border = isHoveredOrFocused() ? 0xFFFFFFFF : 0xFF707070;
            // The border is a rectangle 1 px larger on each side, then covered by the black cell.
            // It is white when hovered or focused and grey otherwise.
            graphics.fill(x - 1, y - 1, x + CELL_W + 1, y + CELL_H + 1, border);
            graphics.fill(x, y, x + CELL_W, y + CELL_H, 0xFF000000);

            // Called every frame. After the first successful load this is just a map lookup.
            Identifier tex = AlbumTextureCache.getOrLoad(entry);
            if (tex != null) {
                int imgW = AlbumTextureCache.getWidth(entry);
                int imgH = AlbumTextureCache.getHeight(entry);
                if (imgW > 0 && imgH > 0) {
                    // Fits the image inside the cell keeping its aspect ratio. A 1080x1080 image
                    // scales by min(0.133, 0.075) = 0.075 to 81x81 and is offset 31 px to centre
                    // it, while 1920x1080 fills all 144x81.
                    double scale = Math.min((double) CELL_W / imgW, (double) CELL_H / imgH);
                    int drawW = Math.max(1, (int) Math.round(imgW * scale));
                    int drawH = Math.max(1, (int) Math.round(imgH * scale));
                    int drawX = x + (CELL_W - drawW) / 2;
                    int drawY = y + (CELL_H - drawH) / 2;
                    graphics.blit(RenderPipelines.GUI_TEXTURED, tex,
                            drawX, drawY, 0f, 0f, drawW, drawH, drawW, drawH);
                }
            } else {
                graphics.centeredText(font, Component.literal("..."), x + CELL_W / 2, y + CELL_H / 2 - 4, 0xFFAAAAAA);
            }

            String date = DATE_FMT.format(new Date(entry.timestamp()));
            String caption = entry.isReceived() ? date + " - " + entry.sender() : date;

            // Trim caption to fit below the cell (light grey, no shadow).
            String trimmed = font.plainSubstrByWidth(caption, CELL_W - 4);
            int textX = x + (CELL_W - font.width(trimmed)) / 2;
            graphics.text(font, trimmed, textX, y + CELL_H + 4, 0xFFCCCCCC, false);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narration) {
            defaultButtonNarrationText(narration);
        }
    }
}
