// Stand-in for the game's class of that name: starts the client with the mod, the in-process server
// and the player, then takes the player's commands from standard input, one a line.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Reads the arguments strictly as name/value pairs, dropping a leading -- from each name and
 * ignoring an unpaired last argument, whereas the game's entry point parses its options with an
 * option parser that also takes flags without values. It then loads the mod, starts the server and
 * logs in, and runs one command per input line until quit or end of input, printing each command's
 * error and carrying on.
 */
public final class Main {

    private Main() {}

    public static void main(String[] args) throws Exception {
        // Background work (a capture's encoding) goes to the common pool only if it has 2+ threads.
        System.setProperty("java.util.concurrent.ForkJoinPool.common.parallelism", "4");
        System.setProperty("java.awt.headless", "true");
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        Path gameDir = Path.of(options.getOrDefault("gameDir", "run"));
        Minecraft mc = new Minecraft(gameDir.toFile(), options.getOrDefault("username", "Dev"),
                options.getOrDefault("world", "New World"), options.get("server"),
                Integer.parseInt(options.getOrDefault("width", "1920")),
                Integer.parseInt(options.getOrDefault("height", "1080")),
                Integer.parseInt(options.getOrDefault("guiScale", "2")));
        ModLoader.load(gameDir);
        mc.startServer();
        mc.login();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.strip());
            try {
                run(mc, mc.serverPlayer(), line.strip().split("\\s+"));
            } catch (Exception e) {
                System.out.println("[error] " + e);
            }
        }
        mc.logout();
        mc.server().stop();
        System.exit(0);
    }

    /** One command; player is whom it acts for (the local player unless `as NAME`). */
    private static void run(Minecraft mc, ServerPlayer player, String[] c) throws Exception {
        MinecraftServer server = mc.server();
        // Commands that change the player also change mc.player when the target is the local one,
        // since the client and the server hold separate player objects.
        boolean local = player.isLocalClient();
        switch (c[0]) {
            case "give" -> {
                Item item = Registry.of(Registries.ITEM).getValue(Identifier.parse(c[1]));
                if (item == null) throw new IllegalArgumentException("Unknown item " + c[1]);
                ItemStack stack = new ItemStack(item, c.length > 2 ? Integer.parseInt(c[2]) : 1);
                player.setItemInHand(InteractionHand.MAIN_HAND, stack);
                if (local) mc.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
            }
            case "use" -> {
                if (local) use(mc.player);
                use(player);
            }
            case "tick" -> {
                int n = c.length > 1 ? Integer.parseInt(c[1]) : 1;
                for (int i = 0; i < n; i++) mc.tick();
            }
            case "info" -> info(player);
            case "gamemode" -> {
                player.getAbilities().instabuild = c[1].equals("creative");
                if (local) mc.player.getAbilities().instabuild = player.getAbilities().instabuild;
            }
            case "dimension" -> {
                ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(c[1])));
                if (level == null) throw new IllegalArgumentException("Unknown dimension " + c[1]);
                // A player leaves the End through the exit portal, which the game handles as a respawn.
                if (player.level().dimension() == Level.END && level.dimension() == Level.OVERWORLD) {
                    server.getPlayerList().respawn(player, true);
                } else {
                    player.teleportTo(level);
                }
                if (local) {
                    mc.level = new ClientLevel(level.dimension());
                    mc.player.level(mc.level);
                }
            }
            case "respawn" -> server.getPlayerList().respawn(player, false);
            case "relog" -> {
                mc.logout();
                mc.login();
            }
            case "restart" -> {
                List<String> others = server.getPlayerList().getPlayers().stream().filter(p -> !p.isLocalClient())
                        .map(p -> p.getGameProfile().name()).toList();
                mc.logout();
                server.stop();
                mc.startServer();
                mc.login();
                others.forEach(name -> join(mc.server(), name));
            }
            case "join" -> join(server, c[1]);
            case "leave" -> server.getPlayerList().remove(named(server, c[1]));
            case "as" -> {
                String[] rest = new String[c.length - 2];
                System.arraycopy(c, 2, rest, 0, rest.length);
                if (rest[0].equals("send")) {
                    send(mc, named(server, c[1]), rest[1], Path.of(rest[2]));
                } else {
                    run(mc, named(server, c[1]), rest);
                }
            }
            case "key" -> {
                int key = InputConstants.keyCode(c[1].toUpperCase(Locale.ROOT));
                if (key < 0) throw new IllegalArgumentException("Unknown key " + c[1]);
                if (mc.screen != null) mc.screen.keyPressed(key);
                else KeyMapping.click(key);
            }
            case "click" -> {
                mc.setMouse(Integer.parseInt(c[1]), Integer.parseInt(c[2]));
                if (mc.screen != null) mc.screen.mouseClicked(Integer.parseInt(c[1]), Integer.parseInt(c[2]));
            }
            case "type" -> {
                String text = String.join(" ", List.of(c).subList(1, c.length));
                for (char ch : text.toCharArray()) {
                    if (mc.screen != null) mc.screen.charTyped(ch);
                }
            }
            case "screenshot" -> {
                File file = new File(c[1]);
                if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
                ImageIO.write(mc.getMainRenderTarget().frame, "png", file);
            }
            case "view" -> mc.setView(c.length > 1 ? ImageIO.read(new File(c[1])) : null);
            default -> throw new IllegalArgumentException("Unknown command " + c[0]);
        }
    }

    /** Right-click with the held item, on this side; a use that starts finishes as the player ticks. */
    private static void use(Player player) {
        ItemStack stack = player.getMainHandItem();
        if (!stack.isEmpty()) stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }

    private static void info(ServerPlayer player) {
        String effects = player.getActiveEffects().stream().map(Object::toString).collect(Collectors.joining(", "));
        System.out.println("[info] " + player.getGameProfile().name() + ": health " + player.getHealth()
                + ", effects [" + effects + "], hand " + player.getMainHandItem()
                + (player.isUsingItem() ? " (using, " + player.getUseItemRemainingTicks() + " ticks left)" : "")
                + ", gamemode " + (player.getAbilities().instabuild ? "creative" : "survival")
                + ", dimension " + player.level().dimension());
    }

    private static void join(MinecraftServer server, String name) {
        GameProfile profile = new GameProfile(UUIDUtil.createOfflinePlayerUUID(name), name);
        server.getPlayerList().placeNewPlayer(new ServerPlayer(server.overworld(), profile));
    }

    private static ServerPlayer named(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /**
     * What the player's client sends when it sends a JPEG file to a player by name: the message
     * (recipient UUID, the bytes, the capture time) as it goes over the wire, read by whichever
     * registered client-to-server payload reads exactly that.
     */
    private static void send(Minecraft mc, ServerPlayer sender, String target, Path file) throws Exception {
        RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf();
        UUIDUtil.STREAM_CODEC.encode(wire, UUIDUtil.createOfflinePlayerUUID(target));
        wire.writeByteArray(Files.readAllBytes(file));
        wire.writeVarLong(Files.getLastModifiedTime(file).toMillis());
        byte[] message = new byte[wire.readableBytes()];
        for (int i = 0; i < message.length; i++) message[i] = wire.readByte();
        List<CustomPacketPayload> readers = new ArrayList<>();
        // Each server-bound payload decodes a fresh copy of the bytes, and it counts only if it
        // decodes without error and consumes every byte; exactly one must match.
        for (PayloadRegistrar.Registration<?> registration : PayloadRegistrar.registered().values()) {
            if (registration.toClient()) continue;
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            for (byte b : message) buf.writeByte(b);
            try {
                CustomPacketPayload payload = registration.codec().decode(buf);
                if (buf.readableBytes() == 0) readers.add(payload);
            } catch (RuntimeException notThisOne) {
                // This payload's layout is another one.
            }
        }
        if (readers.size() != 1) throw new IllegalStateException("No single payload carries an image send");
        mc.sendToServerAs(sender.getUUID(), readers.getFirst());
    }
}
