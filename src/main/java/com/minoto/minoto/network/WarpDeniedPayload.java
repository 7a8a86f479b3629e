/*
 * Empty server-to-player signal that a warp could not start; the client answers with the deny cue.
 * Having no fields, its unit codec writes no bytes and decodes to one shared instance, so TYPE's
 * id alone tells the packet apart.
 */
package com.minoto.minoto.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → player: your warp could not start. */
public record WarpDeniedPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<WarpDeniedPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("minoto", "warp_denied"));

    public static final StreamCodec<RegistryFriendlyByteBuf, WarpDeniedPayload> STREAM_CODEC =
            StreamCodec.unit(new WarpDeniedPayload());

    @Override
    public CustomPacketPayload.Type<WarpDeniedPayload> type() {
        return TYPE;
    }
}
