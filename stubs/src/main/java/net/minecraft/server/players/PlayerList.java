// Stand-in for the game's class of that name: the players online, their login, logout and respawn,
// and their saved data in <world>/playerdata/<uuid>.json.
package net.minecraft.server.players;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.getUUID().equals(uuid)) return p;
        }
        return null;
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) {
            // Names must match exactly in this stub, while the game compares them ignoring case.
            if (p.getGameProfile().name().equals(name)) return p;
        }
        return null;
    }

    /** Reads the player's saved data, adds them and posts the login event. */
    public void placeNewPlayer(ServerPlayer player) {
        load(player);
        players.add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        players.remove(player);
    }

    /**
     * A respawned player is a new player object in the overworld, keeping what it held. After a death
     * it comes back at full health with no effects, and attachments are not copied, as none of the mod's
     * asks to be; out of the End (keepAllPlayerData) it keeps its health, effects and
     * attachments too.
     */
    public ServerPlayer respawn(ServerPlayer player, boolean keepAllPlayerData) {
        // Always the overworld in this stub, while the game respawns a player at its respawn
        // point, which may be in another dimension.
        ServerPlayer fresh = new ServerPlayer(server.overworld(), player.getGameProfile());
        // The held item carries over even after a death in this stub, while in the game a death
        // keeps the inventory only under the keepInventory rule.
        fresh.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem());
        fresh.getAbilities().instabuild = player.getAbilities().instabuild;
        if (keepAllPlayerData) {
            fresh.setHealth(player.getHealth());
            player.getActiveEffects().forEach(fresh::addEffect);
            fresh.loadAttachments(player.saveAttachments());
        }
        players.set(players.indexOf(player), fresh);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(fresh, keepAllPlayerData));
        return fresh;
    }

    public void saveAll() {
        players.forEach(this::save);
    }

    private Path file(ServerPlayer player) {
        // Saved as pretty-printed JSON in this stub, while the game stores player data as
        // compressed NBT in <uuid>.dat files.
        return server.getWorldPath(LevelResource.PLAYER_DATA_DIR).resolve(player.getUUID() + ".json");
    }

    private void save(ServerPlayer player) {
        JsonObject json = new JsonObject();
        json.addProperty("health", player.getHealth());
        json.addProperty("creative", player.getAbilities().instabuild);
        json.addProperty("dimension", player.level().dimension().identifier().toString());
        ItemStack hand = player.getMainHandItem();
        if (!hand.isEmpty()) {
            json.addProperty("hand", hand.getItem().getId().identifier().toString());
            json.addProperty("count", hand.getCount());
        }
        json.add("attachments", player.saveAttachments());
        try {
            Files.createDirectories(file(player).getParent());
            Files.writeString(file(player), GSON.toJson(json));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(ServerPlayer player) {
        Path file = file(player);
        if (!Files.isRegularFile(file)) return;
        try {
            JsonObject json = GSON.fromJson(Files.readString(file), JsonObject.class);
            player.setHealth(json.get("health").getAsFloat());
            player.getAbilities().instabuild = json.get("creative").getAsBoolean();
            ServerLevel level = server.getLevel(ResourceKey.create(
                    Registries.DIMENSION, Identifier.parse(json.get("dimension").getAsString())));
            if (level != null) player.teleportTo(level);
            if (json.has("hand")) {
                Item item = Registry.of(Registries.ITEM).getValue(Identifier.parse(json.get("hand").getAsString()));
                if (item != null) player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, json.get("count").getAsInt()));
            }
            player.loadAttachments(json.getAsJsonObject("attachments"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
