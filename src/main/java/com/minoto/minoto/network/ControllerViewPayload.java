/*
 * Packet telling the server that the local player opened (open=true) or closed (false) the config
 * screen of the controller at pos. The server matches it by TYPE's id under the "minoto"
 * namespace.
 */
package com.minoto.minoto.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client→server: the player opened or closed a controller's config screen. */
public record ControllerViewPayload(BlockPos pos, boolean open) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ControllerViewPayload> TYPE =
            new CustomPacketPayload.Type<>(
                    ResourceLocation.fromNamespaceAndPath("minoto", "controller_view"));

    /**
     * composite writes the position, then the boolean, and reads them back in that order into the
     * record constructor; reordering the pairs changes the wire format on both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ControllerViewPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, ControllerViewPayload::pos,
                    ByteBufCodecs.BOOL, ControllerViewPayload::open,
                    ControllerViewPayload::new);

    @Override
    public CustomPacketPayload.Type<ControllerViewPayload> type() {
        return TYPE;
    }
}
