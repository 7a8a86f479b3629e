/*
 * Registers the mod's five payload types under the "minoto" namespace and holds a send helper and
 * a handler for each. Each handler defers its work through enqueueWork, so it runs on the game
 * thread and not on the network thread. The server-bound handlers check that the sender is a
 * ServerPlayer and that the target block is loaded before they touch the controller. The
 * client-bound handlers only start a sound or the motion clamp in WarpClientHandler. init must be
 * given the mod event bus so that register runs when payload handlers are registered.
 */
package com.minoto.minoto.network;

import com.minoto.minoto.MinotoControllerBlockEntity;
import com.minoto.minoto.client.WarpClientHandler;
import com.minoto.minoto.foundation.SubLevels;

import dev.ryanhcode.sable.Sable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class MinotoNetwork {

    private MinotoNetwork() {}

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(MinotoNetwork::register);
    }

    /** Server → one player: the warp could not start (client plays the deny sound). */
    public static void sendDenied(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new WarpDeniedPayload());
    }

    private static void handleDenied(WarpDeniedPayload payload, IPayloadContext context) {
        context.enqueueWork(WarpClientHandler::playDeny);
    }

    /** Client → server: this player opened/closed a controller's GUI. */
    public static void sendViewing(BlockPos pos, boolean open) {
        PacketDistributor.sendToServer(new ControllerViewPayload(pos, open));
    }

    private static void handleView(ControllerViewPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            // A sender that is not a ServerPlayer is ignored.
            if (!(contextPlayer instanceof ServerPlayer player)) return;
            ServerLevel level = player.serverLevel();
            // The block entity lookup below runs only for positions in loaded chunks.
            if (!level.isLoaded(payload.pos())) return;
            BlockEntity blockEntity = level.getBlockEntity(payload.pos());
            if (blockEntity instanceof MinotoControllerBlockEntity controller) {
                // Unlike handle, this path applies no reach check; any sender with the block
                // loaded updates the viewing state.
                controller.setViewing(player, payload.open());
            }
        });
    }

    private static void register(RegisterPayloadHandlersEvent event) {
        // Each payload is bound to one direction; a packet arriving from the other side is not
        // accepted for that type.
        PayloadRegistrar registrar = event.registrar("minoto");
        registrar.playToServer(
                WarpConfigPayload.TYPE,
                WarpConfigPayload.STREAM_CODEC,
                MinotoNetwork::handle);
        registrar.playToClient(
                WarpStopMotionPayload.TYPE,
                WarpStopMotionPayload.STREAM_CODEC,
                MinotoNetwork::handleStopMotion);
        registrar.playToClient(
                WarpSoundPayload.TYPE,
                WarpSoundPayload.STREAM_CODEC,
                MinotoNetwork::handleWarpSound);
        registrar.playToClient(
                WarpDeniedPayload.TYPE,
                WarpDeniedPayload.STREAM_CODEC,
                MinotoNetwork::handleDenied);
        registrar.playToServer(
                ControllerViewPayload.TYPE,
                ControllerViewPayload.STREAM_CODEC,
                MinotoNetwork::handleView);
    }

    private static void handle(WarpConfigPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            // Spectators cannot change a controller's destination or start a warp.
            if (!(contextPlayer instanceof ServerPlayer player) || player.isSpectator()) return;
            ServerLevel level = player.serverLevel();
            if (!level.isLoaded(payload.controllerPos())) return;
            // NaN or infinite coordinates are dropped before they can reach the stored
            // destination.
            if (!Double.isFinite(payload.x()) || !Double.isFinite(payload.y()) || !Double.isFinite(payload.z())) return;
            BlockEntity blockEntity = level.getBlockEntity(payload.controllerPos());
            // Only from within reach (8 blocks) of where the controller is seen, not of its plot position.
            if (blockEntity instanceof MinotoControllerBlockEntity controller
                    && player.distanceToSqr(SubLevels.visualPositionOf(Sable.HELPER.getContaining(controller), payload.controllerPos())) <= 64.0) {
                // The destination is saved on every accepted packet, including Save-only ones, and
                // always before requestWarp runs.
                controller.setDestination(payload.x(), payload.y(), payload.z(), payload.dimension());
                if (payload.warpNow()) {
                    controller.requestWarp(player);
                }
            }
        });
    }

    /** Server → one player: the warp kicked off — play the engage sound. */
    public static void sendWarpSound(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new WarpSoundPayload());
    }

    private static void handleWarpSound(WarpSoundPayload payload, IPayloadContext context) {
        context.enqueueWork(WarpClientHandler::playWarpSound);
    }

    /** Server → warping player: zero their motion now (the warp fired). */
    public static void sendStopMotion(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new WarpStopMotionPayload());
    }

    private static void handleStopMotion(WarpStopMotionPayload payload, IPayloadContext context) {
        // The clamp is started on the game thread, where clientTick also reads its counter.
        context.enqueueWork(() -> WarpClientHandler.stopLocalMotion());
    }
}
