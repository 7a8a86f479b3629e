/*
 * Pairs a block position with an open/closed flag as a custom payload. The payload is identified
 * by a namespaced type id and serialized by a composite codec that writes the position first and
 * the boolean second.
 */
package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.Minoto;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → server: the controller GUI opened/closed. */
public record ControllerViewPayload(BlockPos pos, boolean open) implements CustomPacketPayload {

    public static final Type<ControllerViewPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath(Minoto.MODID, "controller_view"));

    /**
     * The codec fields must follow the record's component order, because decoding reads the
     * position and then the boolean and hands them to the constructor in that order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ControllerViewPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, ControllerViewPayload::pos,
        ByteBufCodecs.BOOL, ControllerViewPayload::open,
        ControllerViewPayload::new);

    @Override
    public Type<ControllerViewPayload> type() {
        return TYPE;
    }
}
