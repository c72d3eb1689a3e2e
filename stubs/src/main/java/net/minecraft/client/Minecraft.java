// Stand-in for the game's class of that name: the client. It runs the in-process server, logs its
// player in and out, ticks both sides and draws each frame into the main render target.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Font font = new Font();
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;

    private final GameProfile profile;
    private final String worldName;
    @Nullable private final ServerData currentServer;
    private final int guiScale;
    private final RenderTarget mainRenderTarget;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer server;
    @Nullable private BufferedImage view;
    private int mouseX = -1;
    private int mouseY = -1;

    public Minecraft(File gameDirectory, String username, String worldName, @Nullable String serverAddress,
                     int width, int height, int guiScale) {
        this.gameDirectory = gameDirectory;
        this.profile = new GameProfile(UUIDUtil.createOfflinePlayerUUID(username), username);
        this.worldName = worldName;
        this.currentServer = serverAddress == null ? null : new ServerData(serverAddress);
        this.guiScale = guiScale;
        this.mainRenderTarget = new RenderTarget(width, height);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Runs the task on the client thread, at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** The screen is set before its init runs, as in the game. */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, guiWidth(), guiHeight());
        }
    }

    /** Joined by address (--server), the client has no singleplayer server. */
    public boolean hasSingleplayerServer() {
        return currentServer == null;
    }

    @Nullable
    public MinecraftServer getSingleplayerServer() {
        return hasSingleplayerServer() ? server : null;
    }

    @Nullable
    public ServerData getCurrentServer() {
        return currentServer;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public int guiWidth() {
        return mainRenderTarget.frame.getWidth() / guiScale;
    }

    public int guiHeight() {
        return mainRenderTarget.frame.getHeight() / guiScale;
    }

    /** The in-process server, whichever way the client joined it. */
    public MinecraftServer server() {
        return server;
    }

    public void startServer() {
        server = new MinecraftServer(gameDirectory.toPath().resolve("saves").resolve(worldName), worldName);
        server.start();
    }

    /** The server places the player (its login event and payloads first), then the client logs in. */
    public void login() {
        ServerPlayer serverPlayer = new ServerPlayer(server.overworld(), profile);
        // The client's player must exist before the server places its own and sends the login
        // payloads; its saved dimension and hand are known only after that.
        level = new ClientLevel(Level.OVERWORLD);
        player = new LocalPlayer(level, profile);
        server.getPlayerList().placeNewPlayer(serverPlayer);
        level = new ClientLevel(serverPlayer.level().dimension());
        player.level(level);
        player.setItemInHand(InteractionHand.MAIN_HAND, serverPlayer.getMainHandItem());
        player.getAbilities().instabuild = serverPlayer.getAbilities().instabuild;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(player));
    }

    public void logout() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        setScreen(null);
        server.getPlayerList().remove(serverPlayer());
        player = null;
        level = null;
    }

    /** The local player as the server sees it. */
    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayer(profile.id());
    }

    /** What the client of that player sends: carried to the server, whose handler gets that player. */
    public void sendToServerAs(UUID sender, CustomPacketPayload payload) {
        PayloadRegistrar.deliver(payload, false, server.getPlayerList().getPlayer(sender));
    }

    /**
     * One game tick: queued client tasks, the client tick, the server tick, then a frame; then waits
     * until background work on the common pool is done.
     */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (player != null) player.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        server.tick();
        render();
        ForkJoinPool.commonPool().awaitQuiescence(60, TimeUnit.SECONDS);
    }

    public void setView(@Nullable BufferedImage view) {
        this.view = view;
    }

    public void setMouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** The world view, the HUD and RenderGuiEvent.Post unless hidden, then the open screen. */
    public void render() {
        BufferedImage frame = new BufferedImage(mainRenderTarget.frame.getWidth(), mainRenderTarget.frame.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = frame.createGraphics();
        if (view != null) {
            g.drawImage(view, 0, 0, frame.getWidth(), frame.getHeight(), null);
        } else {
            g.setPaint(new GradientPaint(0, 0, new Color(0x78A7FF), 0, frame.getHeight() / 2f, new Color(0xC0D8FF)));
            g.fillRect(0, 0, frame.getWidth(), frame.getHeight() / 2);
            g.setColor(new Color(0x5D9B3A));
            g.fillRect(0, frame.getHeight() / 2, frame.getWidth(), frame.getHeight() / 2);
        }
        g.dispose();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(frame, guiScale);
        int width = guiWidth();
        int height = guiHeight();
        if (!options.hideGui) {
            graphics.fill(width / 2 - 91, height - 22, width / 2 + 91, height, 0xFF303030);
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        }
        if (screen != null) {
            graphics.fill(0, 0, width, height, 0xA0101010);
            screen.extractRenderState(graphics, mouseX, mouseY, 0f);
        }
        mainRenderTarget.frame = frame;
    }
}
