package com.minoto.minoto.content.warp.controller;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Snapshots which entity every player is seated in before a group teleport and re-seats them right
 * after, so warping never boots the ship's crew out of their vehicle.
 */
final class RidingPreservation {

    private RidingPreservation() {
    }

    record SeatedRider(ServerPlayer player, UUID vehicleId) {
    }

    /** Records every seated player whose vehicle or self is tracked by any of {@code chain}. */
    static List<SeatedRider> snapshot(ServerLevel level, Collection<SubLevel> chain) {
        List<SeatedRider> seated = new ArrayList<>();
        for (ServerPlayer player : level.players()) {
            Entity vehicle = player.getVehicle();
            if (vehicle == null) continue;
            // A player counts if either the vehicle or the player is tracked by a sublevel in the
            // chain.
            if (chain.contains(Sable.HELPER.getTrackingSubLevel(vehicle))
                    || chain.contains(Sable.HELPER.getTrackingSubLevel(player))) {
                // Stores the vehicle's UUID rather than the entity, so restore() looks it up again
                // in the given level.
                seated.add(new SeatedRider(player, vehicle.getUUID()));
            }
        }
        return seated;
    }

    /** Re-seats the snapshot riders into their vehicles, if those are found in {@code level}. */
    static void restore(List<SeatedRider> seated, ServerLevel level) {
        for (SeatedRider rider : seated) {
            Entity vehicle = level.getEntity(rider.vehicleId());
            // force = true passes the vehicle's usual mount checks.
            if (vehicle != null) rider.player().startRiding(vehicle, true);
        }
    }
}
