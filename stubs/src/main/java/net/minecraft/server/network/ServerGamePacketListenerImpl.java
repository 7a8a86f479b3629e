// Stand-in for Minecraft's ServerGamePacketListenerImpl, the target of VoidBottleMixin.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
}
