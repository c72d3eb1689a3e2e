// Stand-in for the game's class of that name: the in-process server with its world folder, its
// three dimensions and its players.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final String levelName;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public MinecraftServer(Path worldDir, String levelName) {
        this.worldDir = worldDir;
        this.levelName = levelName;
        for (ResourceKey<Level> dimension : new ResourceKey[] {Level.OVERWORLD, Level.NETHER, Level.END}) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    /** Posts ServerStartedEvent once the server is up. */
    public void start() {
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id()).normalize();
    }

    public WorldData getWorldData() {
        return () -> levelName;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /**
     * Only the players tick in this stub, while the game's server also ticks its levels and their
     * entities.
     */
    public void tick() {
        for (ServerPlayer player : playerList.getPlayers().toArray(new ServerPlayer[0])) {
            player.tick();
        }
    }

    /** Logs every player out, which saves them. */
    public void stop() {
        // Only logs players out in this stub, while the game's server also saves the levels and
        // posts its stopping events.
        for (ServerPlayer player : playerList.getPlayers().toArray(new ServerPlayer[0])) {
            playerList.remove(player);
        }
    }
}
