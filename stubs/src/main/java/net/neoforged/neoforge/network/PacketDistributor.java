// Stand-in for NeoForge's PacketDistributor: encodes with the registered codec, decodes and handles on the other side.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}
    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            // Runs at once on the calling thread; NeoForge schedules the task on the main thread.
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CustomPacketPayload transmit(CustomPacketPayload payload, boolean toServer, Player handledBy) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        buf.flip();
        // Decoded straight back in this process; NeoForge sends the bytes over the network and
        // handles them later on the receiving side.
        CustomPacketPayload decoded = (CustomPacketPayload) registration.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        if (handledBy != null) registration.handler().handle(decoded, new Context(handledBy));
        return decoded;
    }
    public static void sendToServer(CustomPacketPayload payload) { transmit(payload, true, Minecraft.getInstance().player); }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.received.add(transmit(payload, false, player == Minecraft.getInstance().player ? player : null));
    }
}
