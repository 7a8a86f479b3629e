/*
 * Runs whole warps on the controller ship linked to a one-block tender, with one player standing
 * on the deck and a second seated on an entity. The turn is cut to 10 ticks, the charge limit to
 * 20 and the charge volume to 3. A warp is started with sendWarpConfig or by a redstone edge.
 * Tests then tick and check both sub-level poses, where riders end up and what they ride, the
 * payloads and messages players get, the Charging flag in the client update tag, and chunk loading
 * at the destination. restoreConfig puts the defaults back after each test.
 */
package com.minoto.minoto.content.warp.controller;

import static com.minoto.minoto.Game.CONTROLLER;
import static com.minoto.minoto.Game.MC;
import static com.minoto.minoto.Game.charging;
import static com.minoto.minoto.Game.controller;
import static com.minoto.minoto.Game.level;
import static com.minoto.minoto.Game.player;
import static com.minoto.minoto.Game.server;
import static com.minoto.minoto.Game.ship;
import static com.minoto.minoto.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minoto.minoto.Game;
import com.minoto.minoto.MinotoItems;
import com.minoto.minoto.MinotoPackets;
import com.minoto.minoto.infrastructure.config.Config;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WarpTest {
    private static final Vector3d DEST = new Vector3d(201.5, 80, 1.5);
    private ServerSubLevel ship, tender;
    private ServerPlayer rider;
    private Entity seat;

    @BeforeEach
    void scene() throws Exception {
        Game.open();
        Config.WARP_TURN_TICKS.set(10);
        Config.WARP_MAX_CHARGE_TICKS.set(20);
        Config.WARP_CHARGE_VOLUME.set(3.0);
        ship = ship();
        level.setBlock(new BlockPos(5, 64, 1), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        // The tender is a separate one-block sub-level at x 5. Linking puts it in the ship's
        // chain, so it moves with the ship.
        tender = SubLevelContainer.getContainer(level).assemble(new BlockPos(5, 64, 1), new BlockPos(5, 64, 1));
        ship.link(tender);
        player.setPos(1.5, 66, 1.5);
        seat = new Entity(level);
        seat.setPos(2.5, 65.5, 0.5);
        level.addFreshEntity(seat);
        rider = new ServerPlayer(level);
        rider.setPos(2.5, 65.5, 0.5);
        level.addFreshEntity(rider);
        // The rider is aboard through the seat, which stands on the ship, and it must still be
        // riding the seat after each warp.
        rider.startRiding(seat, true);
    }

    @AfterEach
    void restoreConfig() {
        Config.WARP_TURN_TICKS.set(40);
        Config.WARP_MAX_CHARGE_TICKS.set(200);
        Config.WARP_CHARGE_VOLUME.set(2.0);
    }

    private static void warpTo(Vector3d to, ResourceLocation dim) {
        MinotoPackets.sendWarpConfig(CONTROLLER, to.x, to.y, to.z, dim, true);
    }

    @Test
    void warpTurnsTowardTheDestinationAndCarriesTheChainWithItsRiders() {
        Vec3 standing = player.position(), seated = seat.position();
        warpTo(DEST, Level.OVERWORLD.location());
        // Charging starts as soon as the packet arrives.
        assertTrue(charging(controller(level)));
        var charge = level.sounds.get(0);
        assertEquals(SoundEvents.WARDEN_SONIC_CHARGE, charge.sound());
        assertEquals(3.0f, charge.volume());
        // The charge sound plays at the controller's centre, 1.5, 65.5, 1.5, at the configured
        // volume of 3.
        assertEquals(new Vec3(1.5, 65.5, 1.5).toString(), new Vec3(charge.x(), charge.y(), charge.z()).toString());
        // The destination chunk is loaded at once: x 201 shifted right by 4 gives chunk 12, and z
        // gives chunk 0.
        assertTrue(level.getChunkSource().hasChunk(201 >> 4, 0));

        tick(9);
        // After 9 of the 10 turn ticks, the ship has not moved yet.
        assertEquals(1.5, ship.logicalPose().position().x, 1e-9);
        tick(1);
        // Facing south, the controller's back (north) now points east, toward the destination.
        Quaterniond turned = new Quaterniond().rotateY(-Math.PI / 2);
        // The last tick finishes the turn: a quarter turn about Y, by -π/2.
        assertTrue(ship.logicalPose().orientation().equals(turned, 1e-9));
        assertTrue(ship.logicalPose().position().equals(DEST, 1e-9));
        // The tender started 4 east of the ship's pose and 0.5 below it. The quarter turn swings
        // that 4 onto +z, and then the whole chain moves by the same offset.
        assertTrue(tender.logicalPose().position().equals(new Vector3d(DEST).add(0, -0.5, 4), 1e-9));
        Vector3d offset = new Vector3d(DEST).sub(1.5, 65, 1.5);
        // The player and the seat are only translated, not turned. The offset is DEST minus the
        // ship's start at 1.5, 65, 1.5, which is 200, 15, 0.
        assertEquals(new Vec3(standing.x + offset.x, standing.y + offset.y, standing.z + offset.z).toString(), player.position().toString());
        assertEquals(new Vec3(seated.x + offset.x, seated.y + offset.y, seated.z + offset.z).toString(), seat.position().toString());
        assertEquals(seat, rider.getVehicle());
        // Each carried player gets the warp sound payload first, and the local client plays the
        // boom.
        assertTrue(rider.received.get(0) instanceof WarpSoundPayload && player.received.get(0) instanceof WarpSoundPayload);
        assertEquals(SoundEvents.WARDEN_SONIC_BOOM, MC.getSoundManager().played.get(0).sound());
        assertFalse(charging(controller(level)));
    }

    @Test
    void redstoneRisingEdgeWarpsButPowerAtLoadDoesNot() {
        // This stores a destination without starting a charge.
        controller(level).setDestination(DEST.x, DEST.y, DEST.z, Level.OVERWORLD.location());
        BlockPos east = CONTROLLER.relative(Direction.EAST);
        level.setBlock(east, Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(1);
        // Redstone already present on the first tick does not start a warp.
        assertFalse(charging(controller(level)));
        level.setBlock(east, Blocks.AIR.defaultBlockState(), 3);
        tick(1);
        level.setBlock(east, Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(1);
        // Removing the block and placing it again makes a rising edge, and the charge starts.
        assertTrue(charging(controller(level)));
        tick(9);
        // Nine more ticks complete the 10-tick turn, and the ship ends at DEST.
        assertTrue(ship.logicalPose().position().equals(DEST, 1e-9));
    }

    @Test
    void refusedWhenNotAssembledAndTimedOutWhenTheDestinationNeverLoads() throws Exception {
        Game.open();
        Game.place(MinotoItems.MINOTO_CONTROLLER.get(), CONTROLLER, 180);
        warpTo(DEST, Level.OVERWORLD.location());
        // In a fresh world with a lone controller and no ship, the warp is refused with a message
        // and a deny payload, and nothing charges.
        assertEquals("message.minoto.not_assembled", player.messages.get(0).getString());
        assertTrue(player.received.get(0) instanceof WarpDeniedPayload);
        assertFalse(charging(controller(level)));

        // The full scene is rebuilt within this test for the second case.
        scene();
        // The destination chunk here never loads, so the charge runs to the 20-tick limit.
        warpTo(new Vector3d(40_000_000, 80, 0), Level.OVERWORLD.location());
        tick(20);
        assertTrue(charging(controller(level)));
        tick(1);
        assertFalse(charging(controller(level)));
        // The warp is still charging after 20 ticks and stops on the 21st, with a timeout message
        // and a deny payload; the ship stays where it was.
        assertEquals("message.minoto.warp_timeout", player.messages.get(0).getString());
        assertTrue(player.received.get(0) instanceof WarpDeniedPayload);
        assertEquals(1.5, ship.logicalPose().position().x, 1e-9);
    }

    @Test
    void warpToAnotherDimensionMovesTheChainItsBlocksAndItsCrew() {
        ServerLevel nether = server.getLevel(Level.NETHER);
        warpTo(DEST, Level.NETHER.location());
        // A nether warp loads the destination chunk in the nether right away.
        assertTrue(nether.getChunkSource().hasChunk(201 >> 4, 0));
        tick(10);
        // After the turn, both sub-levels belong to the nether's container, ship first and tender
        // second, and the overworld has none left.
        assertEquals(List.of(ship, tender), SubLevelContainer.getContainer(nether).getAllSubLevels());
        assertTrue(SubLevelContainer.getContainer(level).getAllSubLevels().isEmpty());
        // The nether ticks after the overworld: its physics already moved the ship by one step of gravity.
        assertTrue(ship.logicalPose().position().equals(DEST, 0.05));
        // The controller's old spot in the overworld is air. Its block entity now lives in the
        // nether, with its destination kept and charging off.
        assertTrue(level.getBlockState(CONTROLLER).is(Blocks.AIR));
        MinotoControllerBlockEntity moved = controller(nether);
        assertEquals(DEST.x, moved.destX());
        assertEquals(Level.NETHER.location(), moved.destDimension());
        assertFalse(charging(moved));
        assertEquals(nether, player.level());
        assertEquals(nether, rider.level());
        // Both players changed level, and the rider is still seated.
        assertEquals(seat, rider.getVehicle());
        assertTrue(rider.received.get(0) instanceof WarpSoundPayload && player.received.get(0) instanceof WarpSoundPayload);
        tick(1);
        // One more tick, and the client follows into the nether.
        assertEquals(Level.NETHER, MC.level.dimension());
    }

    @Test
    void warpToAnUnknownDimensionIsRefused() {
        warpTo(DEST, ResourceLocation.fromNamespaceAndPath("minoto", "nowhere"));
        tick(10);
        // For an id with no level behind it, the warp is refused after the turn. The chain stays
        // unmoved in the overworld, and charging ends.
        assertEquals("message.minoto.dest_unresolved", player.messages.get(0).getString());
        assertTrue(player.received.get(0) instanceof WarpDeniedPayload);
        assertEquals(List.of(ship, tender), SubLevelContainer.getContainer(level).getAllSubLevels());
        assertEquals(1.5, ship.logicalPose().position().x, 1e-9);
        assertFalse(charging(controller(level)));
    }

    @Test
    void destinationSurvivesSaveAndLoadWhileChargingReachesOnlyTheClientCopy() {
        MinotoControllerBlockEntity be = controller(level);
        warpTo(DEST, Level.NETHER.location());
        var saved = be.saveWithoutMetadata(level.registryAccess());
        // A charge is running, yet the saved tag has no Charging key, so the flag is not stored in
        // saves.
        assertFalse(saved.contains("Charging"));
        MinotoControllerBlockEntity loaded = new MinotoControllerBlockEntity(CONTROLLER, be.getBlockState());
        loaded.loadWithComponents(saved, level.registryAccess());
        assertTrue(loaded.hasDestination());
        assertEquals(List.of(DEST.x, DEST.y, DEST.z), List.of(loaded.destX(), loaded.destY(), loaded.destZ()));
        assertEquals(Level.NETHER.location(), loaded.destDimension());
        // A fresh block entity loaded from the save gets back the destination and its nether
        // dimension, and it is not charging.
        assertFalse(charging(loaded));
        // The client's copy, fed by the update tag, does show the charge.
        assertTrue(charging((MinotoControllerBlockEntity) MC.level.getBlockEntity(CONTROLLER)));
    }
}
