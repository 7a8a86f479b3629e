/*
 * Empty server-to-player signal that a warp fired; the client zeroes the local player's motion and
 * keeps clamping it for three more ticks. Its unit codec writes no bytes and decodes to one shared
 * instance, so TYPE's id alone tells the packet apart.
 */
package com.minoto.minoto.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → client: the warp just fired, kill your motion. */
public record WarpStopMotionPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<WarpStopMotionPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("minoto", "warp_stop_motion"));

    public static final StreamCodec<RegistryFriendlyByteBuf, WarpStopMotionPayload> STREAM_CODEC =
            StreamCodec.unit(new WarpStopMotionPayload());

    @Override
    public CustomPacketPayload.Type<WarpStopMotionPayload> type() {
        return TYPE;
    }
}
