/*
 * Empty server-to-player signal that a warp fired; the client plays the engage sound. Having no
 * fields, its unit codec writes no bytes and decodes to one shared instance, so TYPE's id alone
 * tells the packet apart.
 */
package com.minoto.minoto.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → player: the warp just fired, play the engage sound. */
public record WarpSoundPayload() implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<WarpSoundPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("minoto", "warp_sound"));

    public static final StreamCodec<RegistryFriendlyByteBuf, WarpSoundPayload> STREAM_CODEC =
            StreamCodec.unit(new WarpSoundPayload());

    @Override
    public CustomPacketPayload.Type<WarpSoundPayload> type() {
        return TYPE;
    }
}
