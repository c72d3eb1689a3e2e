// Stand-in for the game's class of that name: the server the client joined by address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String ip;

    public ServerData(String ip) {
        this.ip = ip;
    }
}
