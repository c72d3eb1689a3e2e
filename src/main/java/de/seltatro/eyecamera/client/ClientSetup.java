/*
 * Drives the client side of a capture. The client tick drains key presses into handleCapturePress,
 * which checks the config, the implant flag and the cooldown, may hide the HUD, and starts a
 * two-tick countdown. When the countdown reaches zero, the capture is queued on the main client
 * thread and the HUD state is put back. The static fields are shared between the press handler and
 * the tick handler. Separate handlers draw the flash over the HUD and reset or reload the client
 * caches on logout and login.
 */
package de.seltatro.eyecamera.client;

import de.seltatro.eyecamera.EyeCameraMod;
import de.seltatro.eyecamera.client.capture.CaptureCooldown;
import de.seltatro.eyecamera.client.capture.CaptureFlashOverlay;
import de.seltatro.eyecamera.client.capture.ScreenCapturer;
import de.seltatro.eyecamera.client.gui.AlbumTextureCache;
import de.seltatro.eyecamera.config.ConfigRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = EyeCameraMod.MODID, value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(ModKeyMappings.CATEGORY);
        event.register(ModKeyMappings.CAPTURE_KEY);
    }

    /**
     * originalHudState keeps the player's own hideGui value so the restore puts back exactly what
     * was there. hudHiddenByCapture makes the restore happen only when this code changed it.
     */
    private static boolean hudHiddenByCapture = false;
    private static boolean originalHudState = false;
    /**
     * Ticks left before the capture, where 0 means idle. A press in tick N sets it to 2, and the
     * same tick's decrement drops it to 1. Tick N+1 drops it to 0 and queues the capture, so
     * frames rendered between those ticks already have the HUD hidden.
     */
    private static int captureFrameCountdown = 0;

    @SubscribeEvent
    public static void onClientTickPost(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        // Clicks are drained in a loop, so several presses buffered within one tick each go
        // through handleCapturePress, where the cooldown check decides which of them count.
        while (ModKeyMappings.CAPTURE_KEY.consumeClick()) {
            handleCapturePress();
        }

        // Capture once the countdown set by the key press runs out, then restore the HUD
        if (captureFrameCountdown > 0) {
            captureFrameCountdown--;
            if (captureFrameCountdown == 0) {
                // The capture runs through mc.execute on the main client thread, which
                // ScreenCapturer requires. The HUD restore runs in the same task, after the
                // capture call has been issued.
                mc.execute(() -> {
                    ScreenCapturer.performCaptureOnRenderThread();
                    if (hudHiddenByCapture) {
                        mc.options.hideGui = originalHudState;
                        hudHiddenByCapture = false;
                    }
                });
            }
        }

        CaptureFlashOverlay.tick();
    }

    /**
     * Draws the capture flash over the HUD: a white fill across the whole screen, fading with
     * currentAlpha(), for the frames drawn while it is active.
     */
    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        if (!CaptureFlashOverlay.isActive()) return;
        GuiGraphicsExtractor graphics = event.getGuiGraphics();
        int alpha = Math.round(CaptureFlashOverlay.currentAlpha() * 255);
        // The alpha goes into the top byte of an ARGB colour with white RGB. For example,
        // currentAlpha 0.5 gives round(127.5) = 128 = 0x80, so the fill colour is 0x80FFFFFF.
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), alpha << 24 | 0xFFFFFF);
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clears client state on disconnect so the implant flag, album list and cached textures of
        // one server or world do not carry over to the next.
        ClientImplantState.reset();
        ClientImageRegistry.clear();
        AlbumTextureCache.releaseAll();
    }

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        // Scope hash is computed from the current server IP / singleplayer world,
        // so it's known by the time the player is in-game.
        ClientImageRegistry.reload();
    }

    private static void handleCapturePress() {
        Minecraft mc = Minecraft.getInstance();

        // The disabled-mod and missing-implant cases tell the player in chat, while a press during
        // cooldown is dropped silently. canCapture records the capture time when it succeeds, so
        // it runs last to keep rejected presses from starting a cooldown.
        if (!ConfigRegistry.COMMON.enableMod.get()) {
            mc.player.sendSystemMessage(Component.translatable("message.eyecamera.mod_disabled")
                    .withStyle(ChatFormatting.RED));
            return;
        }
        if (!ClientImplantState.hasEye()) {
            mc.player.sendSystemMessage(Component.translatable("message.eyecamera.implant_required")
                    .withStyle(ChatFormatting.YELLOW));
            return;
        }
        if (!CaptureCooldown.canCapture()) return;

        if (ConfigRegistry.CLIENT.hideHudOnCapture.get()) {
            originalHudState = mc.options.hideGui;
            mc.options.hideGui = true;
            hudHiddenByCapture = true;
        }
        captureFrameCountdown = 2;
    }
}
