package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.MinotoPackets;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.entity.EntitySubLevelUtil;
import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.mixinterface.entity.entities_stick_sublevels.EntityStickExtension;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * Moves a sub-level chain to a destination in the same dimension and carries the entities riding it
 * along, each kept at its place on the sub-level that tracks it.
 */
final class RiderCarry {

    private RiderCarry() {
    }

    /** An entity and where it stands in the frame of the sub-level tracking it. */
    private record Anchor(Entity rider, SubLevel frame, Vec3 local) {
    }

    /**
     * Moves every sub-level of {@code chain} by the offset that brings {@code controllerSub} to
     * {@code destination}, keeping orientations, then puts each rider back at its anchor.
     */
    static void teleportChainWithRiders(ServerLevel level, ServerSubLevel controllerSub, Collection<SubLevel> chain,
        PhysicsPipeline pipeline, Vector3d destination) {
        // Anchors are taken in each sub-level's frame while the old poses still hold.
        List<Anchor> anchors = new ArrayList<>();
        for (Entity entity : level.getAllEntities()) {
            SubLevel tracking = Sable.HELPER.getTrackingSubLevel(entity);
            if (tracking != null && chain.contains(tracking)) {
                anchors.add(new Anchor(entity, tracking, tracking.logicalPose().transformPositionInverse(entity.position())));
            }
        }

        Vector3d offset = new Vector3d(destination).sub(controllerSub.logicalPose().position());
        for (SubLevel sub : chain) {
            if (!(sub instanceof ServerSubLevel serverSub)) continue;
            pipeline.resetVelocity(serverSub);
            pipeline.teleport(serverSub, new Vector3d(serverSub.logicalPose().position()).add(offset),
                serverSub.logicalPose().orientation());
            // Sync lastPose with the warped logical pose.
            serverSub.updateLastPose();
        }

        for (Anchor anchor : anchors) {
            Entity rider = anchor.rider();
            Vec3 to = anchor.frame().logicalPose().transformPosition(anchor.local());
            if (rider instanceof ServerPlayer player) {
                ((EntityStickExtension) player).sable$setPlotPosition(null);
            }
            rider.moveTo(to.x, to.y, to.z, rider.getYRot(), rider.getXRot());
            rider.setDeltaMovement(Vec3.ZERO);
            rider.fallDistance = 0.0f;
            EntitySubLevelUtil.setOldPosNoMovement(rider);
            if (rider instanceof ServerPlayer player) {
                MinotoPackets.sendWarpSound(player);
            }
        }
    }

    /** The players tracked by a sub-level of {@code chain}, or riding something that is. */
    static List<ServerPlayer> playersAboard(ServerLevel level, Collection<SubLevel> chain) {
        List<ServerPlayer> aboard = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            Entity vehicle = player.getVehicle();
            if (chain.contains(Sable.HELPER.getTrackingSubLevel(player))
                    || vehicle != null && chain.contains(Sable.HELPER.getTrackingSubLevel(vehicle))) {
                aboard.add(player);
            }
        }
        return aboard;
    }
}
