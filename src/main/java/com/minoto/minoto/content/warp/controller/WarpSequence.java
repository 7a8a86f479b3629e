/*
 * Holds the server state of one charging warp. begin() snapshots the pose of every sub-level in
 * the chain and computes a target facing toward the destination. Each advance() call counts one
 * tick: it rotates the chain toward that facing and reports arrival, charging or timeout. Every
 * tick's poses are derived from the snapshot and the tick count, not from the previous tick's
 * pose. reset() clears the counter, requester and snapshot so the object can serve a later warp.
 */
package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.infrastructure.config.Config;

import dev.ryanhcode.sable.api.SubLevelHelper;
import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Vector3d;

/**
 * Server-side state of an in-flight warp: the turn animation toward the destination.
 * All transforms are absolute teleport poses computed from the start snapshot, so nothing
 * can drift frame to frame.
 */
final class WarpSequence {

    /**
     * CHARGING keeps the sequence running; ARRIVED and TIMED_OUT both end it.
     */
    enum Step {CHARGING, ARRIVED, TIMED_OUT}

    private final Quaterniond turnStart = new Quaterniond();
    private final Quaterniond turnTarget = new Quaterniond();
    private final Vector3d turnPivot = new Vector3d();
    /**
     * Snapshot keyed by sub-level UUID, which advance matches against the chain it recomputes each
     * tick.
     */
    private final Map<UUID, Vector3d> startPositions = new HashMap<>();
    private final Map<UUID, Quaterniond> startOrientations = new HashMap<>();
    private int chargeTicks;
    @Nullable
    private UUID requester;

    void begin(ServerSubLevel controllerSub, Iterable<SubLevel> chain, double destX, double destZ, Direction front,
        @Nullable UUID requester) {
        // The turn rotates about the controller sub-level's own position.
        this.turnPivot.set(controllerSub.logicalPose().position());
        this.turnStart.set(controllerSub.logicalPose().orientation());
        // Orient the controller's facing toward the destination (horizontal component only).
        double destYaw = Math.atan2(destX - turnPivot.x, destZ - turnPivot.z);
        // The target is an absolute yaw-only orientation, offset by the yaw of the side opposite
        // front (converted from degrees).
        turnTarget.identity().rotateY(destYaw + Math.toRadians(front.getOpposite().toYRot()));
        this.startPositions.clear();
        this.startOrientations.clear();
        for (SubLevel sub : chain) {
            startPositions.put(sub.getUniqueId(), new Vector3d(sub.logicalPose().position()));
            startOrientations.put(sub.getUniqueId(), new Quaterniond(sub.logicalPose().orientation()));
        }
        this.chargeTicks = 0;
        this.requester = requester;
    }

    Step advance(ServerLevel level, @Nullable ServerSubLevel subLevel, boolean destinationLoaded) {
        chargeTicks++;

        int turnTicks = Config.WARP_TURN_TICKS.get();
        if (subLevel != null) {
            ServerSubLevelContainer container = SubLevelContainer.getContainer(level);
            if (container != null) {
                PhysicsPipeline pipeline = container.physicsSystem().getPipeline();
                // Linear progress: with 20 turn ticks, tick 5 gives 0.25, and t is held at 1 from
                // tick 20 on. If turnTicks is 0, the division gives infinity and min clamps t to
                // 1.
                double t = Math.min(1.0, chargeTicks / (double) turnTicks);
                Quaterniond facing = new Quaterniond(turnStart).slerp(turnTarget, t);
                // Rotate the whole rigid snapshot about the pivot by the turn delta, as absolute poses.
                Quaterniond rotation = new Quaterniond(facing).mul(new Quaterniond(turnStart).invert());
                for (SubLevel sub : SubLevelHelper.getConnectedChain(subLevel)) {
                    if (!(sub instanceof ServerSubLevel serverSub)) continue;
                    Vector3d startPos = startPositions.get(sub.getUniqueId());
                    Quaterniond startOrient = startOrientations.get(sub.getUniqueId());
                    // Sub-levels joined after begin have no snapshot and are left alone.
                    if (startPos == null || startOrient == null) continue;
                    // Rotates the start offset from the pivot, then adds the pivot back.
                    Vector3d newPos = rotation.transform(new Vector3d(startPos).sub(turnPivot)).add(turnPivot);
                    Quaterniond newOrient = new Quaterniond(rotation).mul(startOrient);
                    pipeline.teleport(serverSub, newPos, newOrient);
                    // Zeroes velocity so the physics step does not add motion on top of the posed
                    // turn.
                    pipeline.resetVelocity(serverSub);
                }
            }
        }

        // Arrival is checked first and needs both a finished turn and a loaded destination. With
        // 20 turn ticks and a maximum of 200, loading at tick 30 gives ARRIVED at tick 30; never
        // loading gives TIMED_OUT at tick 201.
        if (chargeTicks >= turnTicks && destinationLoaded) return Step.ARRIVED;
        if (chargeTicks > Config.WARP_MAX_CHARGE_TICKS.get()) return Step.TIMED_OUT;
        return Step.CHARGING;
    }

    @Nullable
    UUID requester() {
        return requester;
    }

    void reset() {
        chargeTicks = 0;
        requester = null;
        startPositions.clear();
        startOrientations.clear();
    }
}
