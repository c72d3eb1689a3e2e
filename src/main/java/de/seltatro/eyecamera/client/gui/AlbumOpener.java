package de.seltatro.eyecamera.client.gui;

import de.seltatro.eyecamera.client.ClientImageRegistry;

import net.minecraft.client.Minecraft;

/**
 * Entry point for opening the photo album. Makes sure the image registry is
 * loaded and reloaded before the album screen is shown.
 */
public final class AlbumOpener {

    private AlbumOpener() {}

    /**
     * The registry has to be ready before the screen is built, because PhotoAlbumScreen.init reads
     * its entries straight away.
     */
    public static void open() {
        ClientImageRegistry.ensureLoadedForCurrentScope();
        ClientImageRegistry.reload();
        Minecraft.getInstance().setScreen(new PhotoAlbumScreen());
    }
}
