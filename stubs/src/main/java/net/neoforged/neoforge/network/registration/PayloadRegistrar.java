// Stand-in for NeoForge's PayloadRegistrar: keeps each payload type's codec, handler and direction.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Stores each payload's codec, handler and direction in one shared static map and rejects a
 * repeated id, but unlike NeoForge it keeps no protocol version.
 */
public class PayloadRegistrar {
    public static final Map<ResourceLocation, Registration<?>> PAYLOADS = new LinkedHashMap<>();
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
        IPayloadHandler<T> handler, boolean toServer) {
    }
    private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type, Registration<T> registration) {
        if (PAYLOADS.putIfAbsent(type.id(), registration) != null) throw new IllegalStateException("Payload " + type.id() + " registered twice");
        return this;
    }
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Registration<>(codec, handler, true));
    }
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, new Registration<>(codec, handler, false));
    }
}
