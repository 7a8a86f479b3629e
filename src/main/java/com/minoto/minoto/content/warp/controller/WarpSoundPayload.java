/*
 * A signal payload with no fields: its type id alone carries the meaning.
 */
package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.Minoto;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → client: play the warp sound. */
public record WarpSoundPayload() implements CustomPacketPayload {

    public static final Type<WarpSoundPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath(Minoto.MODID, "warp_sound"));

    /**
     * The unit codec writes nothing and decodes every packet to this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WarpSoundPayload> STREAM_CODEC =
        StreamCodec.unit(new WarpSoundPayload());

    @Override
    public Type<WarpSoundPayload> type() {
        return TYPE;
    }
}
