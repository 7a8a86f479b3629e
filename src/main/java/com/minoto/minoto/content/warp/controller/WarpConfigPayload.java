/*
 * Carries a controller position, a destination point as three doubles, a dimension id and a
 * warp-now flag in one custom payload. A single composite codec writes and reads all six values in
 * a fixed order.
 */
package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.Minoto;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → server: save (and optionally warp) the controller's destination. */
public record WarpConfigPayload(
    BlockPos controllerPos, double x, double y, double z, ResourceLocation dimension,
    boolean warpNow) implements CustomPacketPayload {

    public static final Type<WarpConfigPayload> TYPE =
        new Type<>(ResourceLocation.fromNamespaceAndPath(Minoto.MODID, "warp_config"));

    /**
     * Encodes the fields in record-component order. The doubles are written at full precision, so
     * the coordinates arrive exactly as they were parsed, and the dimension travels as its
     * namespaced id.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, WarpConfigPayload> STREAM_CODEC = StreamCodec.composite(
        BlockPos.STREAM_CODEC, WarpConfigPayload::controllerPos,
        ByteBufCodecs.DOUBLE, WarpConfigPayload::x,
        ByteBufCodecs.DOUBLE, WarpConfigPayload::y,
        ByteBufCodecs.DOUBLE, WarpConfigPayload::z,
        ResourceLocation.STREAM_CODEC, WarpConfigPayload::dimension,
        ByteBufCodecs.BOOL, WarpConfigPayload::warpNow,
        WarpConfigPayload::new);

    /**
     * The wildcard return type still yields this record's own TYPE.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
