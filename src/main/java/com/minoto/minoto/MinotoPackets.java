/*
 * Declares and handles the mod's four network payloads: two the client sends about a controller
 * block entity (destination config and whether its screen is open), two the server sends to one
 * player to play a warp or deny sound. Each handler moves onto the main thread through enqueueWork
 * before touching the level or client. Server handlers drop requests from a non-server player, for
 * an unloaded position or where no controller is found.
 */
package com.minoto.minoto;

import com.minoto.minoto.content.warp.controller.MinotoControllerBlockEntity;
import com.minoto.minoto.content.warp.controller.ControllerViewPayload;
import com.minoto.minoto.content.warp.controller.WarpClientHandler;
import com.minoto.minoto.content.warp.controller.WarpConfigPayload;
import com.minoto.minoto.content.warp.controller.WarpDeniedPayload;
import com.minoto.minoto.content.warp.controller.WarpSoundPayload;
import com.minoto.minoto.foundation.SubLevels;

import dev.ryanhcode.sable.Sable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class MinotoPackets {

    private MinotoPackets() {}

    public static void register(IEventBus modEventBus) {
        // Payload registration happens in an event, so only a listener is added here; it must be
        // called during mod construction.
        modEventBus.addListener(MinotoPackets::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Play-to-server entries are handled only on the server, play-to-client entries only on
        // the client.
        PayloadRegistrar registrar = event.registrar(Minoto.MODID);
        registrar.playToServer(WarpConfigPayload.TYPE, WarpConfigPayload.STREAM_CODEC, MinotoPackets::handleWarpConfig);
        registrar.playToServer(ControllerViewPayload.TYPE, ControllerViewPayload.STREAM_CODEC, MinotoPackets::handleControllerView);
        registrar.playToClient(WarpSoundPayload.TYPE, WarpSoundPayload.STREAM_CODEC, MinotoPackets::handleWarpSound);
        registrar.playToClient(WarpDeniedPayload.TYPE, WarpDeniedPayload.STREAM_CODEC, MinotoPackets::handleWarpDenied);
    }

    /**
     * Client-side helper; the server acts on it only if the sender passes the checks in
     * handleWarpConfig.
     */
    public static void sendWarpConfig(BlockPos pos, double x, double y, double z, ResourceLocation dimension, boolean warpNow) {
        PacketDistributor.sendToServer(new WarpConfigPayload(pos, x, y, z, dimension, warpNow));
    }

    public static void sendControllerView(BlockPos pos, boolean open) {
        PacketDistributor.sendToServer(new ControllerViewPayload(pos, open));
    }

    private static void handleWarpConfig(WarpConfigPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Spectators can neither set a destination nor trigger a warp.
            if (!(context.player() instanceof ServerPlayer player) || player.isSpectator()) return;
            ServerLevel level = player.serverLevel();
            // Checking isLoaded first keeps getBlockEntity from loading a chunk because of a
            // client's request.
            if (!level.isLoaded(payload.controllerPos())) return;
            // NaN or infinite coordinates are dropped before reaching the controller.
            if (!Double.isFinite(payload.x()) || !Double.isFinite(payload.y()) || !Double.isFinite(payload.z())) return;
            // Only from within reach (8 blocks) of where the controller is seen, not of its plot position.
            if (level.getBlockEntity(payload.controllerPos()) instanceof MinotoControllerBlockEntity controller
                    && player.distanceToSqr(SubLevels.visualPositionOf(Sable.HELPER.getContaining(controller), payload.controllerPos())) <= 64.0) {
                // Reached only within range: 64.0 is 8 squared, so a player offset by 6, 5 and 3
                // blocks is at 36+25+9 = 70 and refused. The destination is always stored, and the
                // warp is requested afterwards only when warpNow is set.
                controller.setDestination(payload.x(), payload.y(), payload.z(), payload.dimension());
                if (payload.warpNow()) {
                    controller.requestWarp(player);
                }
            }
        });
    }

    private static void handleControllerView(ControllerViewPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;
            ServerLevel level = player.serverLevel();
            // The open flag from the client is passed straight to setViewing for this player.
            if (level.isLoaded(payload.pos()) && level.getBlockEntity(payload.pos()) instanceof MinotoControllerBlockEntity controller) {
                controller.setViewing(player, payload.open());
            }
        });
    }

    /**
     * Sent only to the given player, not to others nearby.
     */
    public static void sendWarpSound(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new WarpSoundPayload());
    }

    public static void sendWarpDenied(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new WarpDeniedPayload());
    }

    private static void handleWarpSound(WarpSoundPayload payload, IPayloadContext context) {
        // Runs on the client main thread, where the sound is played.
        context.enqueueWork(WarpClientHandler::playWarpSound);
    }

    private static void handleWarpDenied(WarpDeniedPayload payload, IPayloadContext context) {
        context.enqueueWork(WarpClientHandler::playDeny);
    }
}
