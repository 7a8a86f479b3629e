/*
 * A signal payload with no fields: its type id alone carries the meaning, and its codec writes no
 * bytes.
 */
package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.Minoto;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Server → client: play the "deny" popup sound (a warp attempt was blocked). */
public record WarpDeniedPayload() implements CustomPacketPayload {

    public static final Type<WarpDeniedPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath(Minoto.MODID, "warp_denied"));

    /**
     * The unit codec decodes every packet to this one shared instance. Any instance encodes,
     * because all empty records are equal.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WarpDeniedPayload> STREAM_CODEC =
        StreamCodec.unit(new WarpDeniedPayload());

    @Override
    public Type<WarpDeniedPayload> type() {
        return TYPE;
    }
}
