// Stand-in for NeoForge's interface of that name: where a payload was received.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    /** The receiving side's player: the sender, on the server. */
    Player player();

    /** Runs the task on the receiving side's thread, which is the one handling the payload here. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
