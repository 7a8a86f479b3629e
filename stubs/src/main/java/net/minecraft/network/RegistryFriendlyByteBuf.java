// Stand-in for Minecraft's RegistryFriendlyByteBuf, the buffer play payloads are written to.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
