/*
 * Lets the user pick an online recipient for one stored photo and sends the photo to the server.
 * init builds the widgets and asks the server for the list. updatePlayerList stores the reply in
 * allPlayers, filter copies the entries whose display name contains the search text into
 * visiblePlayers, and rebuildAll recreates the search box, the close button and up to eight player
 * buttons. Pressing a player button reads the image bytes and sends them with the recipient's UUID
 * and the photo timestamp.
 */
package de.seltatro.eyecamera.client.gui;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.client.capture.ImageEntry;
import de.seltatro.eyecamera.client.capture.ImageStorage;
import de.seltatro.eyecamera.network.payload.OnlineEyeOwnersPayload;
import de.seltatro.eyecamera.network.payload.RequestEyeOwnersPayload;
import de.seltatro.eyecamera.network.payload.SendImagePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/**
 * Recipient picker. Asks the server for the online eye owners and lists them,
 * filtered by the search box.
 *
 * <p>Server packets arrive asynchronously, so the screen exposes
 * {@link #updatePlayerList(List)} to fill in the list once
 * {@link OnlineEyeOwnersPayload} lands.
 */
public class PlayerSelectScreen extends Screen {

    private final ImageEntry image;
    private final Screen parent;
    /**
     * Holds the full reply from the server. visiblePlayers below is the filtered subset that gets
     * buttons.
     */
    private final List<OnlineEyeOwnersPayload.PlayerInfo> allPlayers = new ArrayList<>();
    private final List<OnlineEyeOwnersPayload.PlayerInfo> visiblePlayers = new ArrayList<>();

    private EditBox searchBox;

    public PlayerSelectScreen(ImageEntry image, Screen parent) {
        super(Component.translatable("gui.eyecamera.recipients.title"));
        this.image = image;
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        // On the first init searchBox is still null, so the list starts empty with an empty query.
        // After a resize, the old box supplies the query.
        rebuildAll();

        // Fetch the live online-owners list from the server. The response may
        // arrive after our screen has been opened; updatePlayerList() repaints.
        ClientPacketDistributor.sendToServer(RequestEyeOwnersPayload.INSTANCE);
    }

    /** Replaces the player list once the server's eye-owner list has arrived. */
    public void updatePlayerList(List<OnlineEyeOwnersPayload.PlayerInfo> players) {
        allPlayers.clear();
        allPlayers.addAll(players);
        filter();
    }

    private void filter() {
        visiblePlayers.clear();
        // Matching is a case-insensitive substring test, and an empty query keeps every player.
        String q = searchBox != null ? searchBox.getValue().toLowerCase(Locale.ROOT) : "";
        for (OnlineEyeOwnersPayload.PlayerInfo p : allPlayers) {
            if (!q.isEmpty() && !p.displayName().toLowerCase(Locale.ROOT).contains(q)) continue;
            visiblePlayers.add(p);
        }
        rebuildAll();
    }

    private void rebuildAll() {
        // Keep the typed query and focus across widget rebuilds.
        String query = searchBox != null ? searchBox.getValue() : "";
        boolean searchFocused = searchBox != null && searchBox.isFocused();

        clearWidgets();

        searchBox = new EditBox(font, width / 2 - 100, 30, 200, 20,
                Component.translatable("gui.eyecamera.recipients.search"));
        searchBox.setHint(Component.translatable("gui.eyecamera.recipients.search"));
        // The value is restored before the responder is attached, so restoring it does not call
        // filter and rebuild again.
        searchBox.setValue(query);
        searchBox.setResponder(s -> filter());
        addRenderableWidget(searchBox);
        if (searchFocused) {
            setFocused(searchBox);
        }

        addRenderableWidget(Button.builder(
                Component.translatable("gui.eyecamera.album.close"),
                b -> minecraft.setScreen(parent)
        ).bounds(width / 2 - 50, height - 30, 100, 20).build());

        int rowY = 60;
        // At most eight matches get buttons, stacked 22 px apart from y 60, so the last one sits
        // at y 214.
        int maxRows = Math.min(visiblePlayers.size(), 8);
        for (int i = 0; i < maxRows; i++) {
            OnlineEyeOwnersPayload.PlayerInfo info = visiblePlayers.get(i);
            addRenderableWidget(Button.builder(
                    Component.literal(info.displayName()),
                    b -> sendTo(info)
            ).bounds(width / 2 - 100, rowY + i * 22, 200, 20).build());
        }
    }

    private void sendTo(OnlineEyeOwnersPayload.PlayerInfo info) {
        try {
            byte[] data = ImageStorage.readImageBytes(image);
            ClientPacketDistributor.sendToServer(
                    new SendImagePayload(info.uuid(), data, image.timestamp()));
            // After a successful send the screen returns to its parent. If reading fails, the
            // error is logged and the picker stays open.
            minecraft.setScreen(parent);
        } catch (Exception e) {
            EyeCameraMod.LOGGER.error("Failed to read image for send", e);
        }
    }

    @Override
    public void onClose() {
        // Escape goes back to the parent rather than closing every screen.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
