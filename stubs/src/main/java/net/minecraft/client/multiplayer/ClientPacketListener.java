// Stand-in for Minecraft's ClientPacketListener: the client's connection, which knows the server's levels.
package net.minecraft.client.multiplayer;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ClientPacketListener {
    private final MinecraftServer server;
    public ClientPacketListener(MinecraftServer server) { this.server = server; }
    public Set<ResourceKey<Level>> levels() { return server.levelKeys(); }
}
