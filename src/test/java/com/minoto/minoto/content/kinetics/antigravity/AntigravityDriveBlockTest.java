/*
 * Exercises the antigravity drive on a small assembled ship: lift against speed and stress, two
 * drives sharing the lift, and how the placed block faces, turns, makes particles and renders.
 * Before each test, scene reopens the world, places one drive on the middle of three iron blocks
 * and assembles the row into a sub-level. Tests set the drive's speed directly, then read the
 * ship's vertical velocity and its queued apergy forces. accelerationAfterSettling zeroes the
 * velocity, lets 20 ticks pass and measures the change over the next 20, so free fall reads -9.81
 * and a full hover reads 0.
 */
package com.minoto.minoto.content.kinetics.antigravity;

import static com.minoto.minoto.Game.MC;
import static com.minoto.minoto.Game.level;
import static com.minoto.minoto.Game.place;
import static com.minoto.minoto.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minoto.minoto.Game;
import com.minoto.minoto.MinotoBlockEntityTypes;
import com.minoto.minoto.MinotoBlocks;
import com.minoto.minoto.MinotoForceGroups;
import com.minoto.minoto.MinotoItems;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;

import dev.engine_room.flywheel.lib.visualization.SimpleBlockEntityVisualizer;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.List;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AntigravityDriveBlockTest {
    /**
     * On top of the middle deck block, at x 1, z 0.
     */
    private static final BlockPos DRIVE = new BlockPos(1, 65, 0);
    private ServerSubLevel ship;

    /** Three iron blocks in a row with a drive placed on the middle one by a player looking south, assembled. */
    @BeforeEach
    void scene() throws Exception {
        Game.open();
        for (int x = 0; x < 3; x++) level.setBlock(new BlockPos(x, 64, 0), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        // Yaw 0 leaves the drive facing north, as the facing test checks.
        place(MinotoItems.ANTIGRAVITY_DRIVE.get(), DRIVE, 0);
        // The bounds hold the three deck blocks and the drive above the middle one, so four blocks
        // are assembled, the 4 in the force check below.
        ship = SubLevelContainer.getContainer(level).assemble(new BlockPos(0, 64, 0), new BlockPos(2, 65, 0));
    }

    private AntigravityDriveBlockEntity drive(BlockPos pos) {
        return (AntigravityDriveBlockEntity) level.getBlockEntity(pos);
    }

    /** Vertical acceleration over a second after settling for another. */
    private double accelerationAfterSettling() {
        // Zeroing first keeps earlier motion out of the measurement, and the first 20 ticks let
        // the lift settle.
        ship.velocity.zero();
        tick(20);
        double v = ship.velocity.y;
        tick(20);
        // This is the change over 20 ticks, one second at 20 ticks a second, so it equals the
        // acceleration in blocks per second squared.
        return ship.velocity.y - v;
    }

    @Test
    void liftHoversAtTheCapSinksAtHalfAndFallsWhenStopped() {
        // A negative speed still lifts. At magnitude 64, the cap, the ship must hover, with its
        // vertical velocity within 0.25 of zero on each of 40 ticks.
        drive(DRIVE).setSpeed(-64);
        for (int i = 0; i < 40; i++) {
            tick(1);
            assertEquals(0, ship.velocity.y, 0.25);
        }
        List<QueuedForceGroup.PointForce> lift = ship.queuedForces.get(MinotoForceGroups.APERGY.get()).forces;
        // The lift acts at the ship's centre of mass, so it adds no torque.
        assertEquals(ship.getMassTracker().getCenterOfMass(), lift.get(0).point());
        // The force is the ship's weight over one 0.05-second tick: 4 blocks × BLOCK_MASS × 0.05 ×
        // 9.81.
        assertEquals(4 * ServerSubLevel.BLOCK_MASS * 0.05 * 9.81, lift.get(0).force().y, 1e-6);

        drive(DRIVE).setSpeed(32);
        // Half the cap gives half the lift, so the net acceleration is -9.81 / 2.
        assertEquals(-9.81 / 2, accelerationAfterSettling(), 0.01);
        drive(DRIVE).setSpeed(0);
        // With the drive stopped there is no lift, and the ship falls at the full -9.81.
        assertEquals(-9.81, accelerationAfterSettling(), 0.01);
    }

    @Test
    void overstressedDriveFallsAndTwoDrivesShareTheLift() {
        drive(DRIVE).setSpeed(64);
        // After this network update the drive gives no lift even at full speed, and the ship falls
        // freely.
        drive(DRIVE).updateFromNetwork(32, 64, 2);
        assertEquals(-9.81, accelerationAfterSettling(), 0.01);

        // These network values let the drive lift again.
        drive(DRIVE).updateFromNetwork(128, 64, 2);
        BlockPos second = new BlockPos(2, 65, 0);
        // The second drive is placed onto the ship, which raises its mass to the five blocks used
        // in the force check below.
        place(MinotoItems.ANTIGRAVITY_DRIVE.get(), second, 0);
        drive(second).setSpeed(64);
        // Two drives at full speed still only hover: together they lift the weight once, not
        // twice.
        assertEquals(0, accelerationAfterSettling(), 0.01);
        List<QueuedForceGroup.PointForce> lift = ship.queuedForces.get(MinotoForceGroups.APERGY.get()).forces;
        assertEquals(2, lift.size());
        // Each drive carries half of the five-block weight: 5 × BLOCK_MASS × 0.05 × 9.81 / 2.
        assertEquals(5 * ServerSubLevel.BLOCK_MASS * 0.05 * 9.81 / 2, lift.get(1).force().y, 1e-6);
    }

    @Test
    void placedDriveFacesThePlacerTurnsOnTheCrossAxisAndShowsAsAShaft() {
        BlockState state = level.getBlockState(DRIVE);
        AntigravityDriveBlock block = MinotoBlocks.ANTIGRAVITY_DRIVE.get();
        // The drive faces the placer, so a yaw of 0 gives north.
        assertEquals(Direction.NORTH, state.getValue(AntigravityDriveBlock.FACING));
        // It turns on the axis across its facing. A north-facing drive turns on X, with shafts
        // only to the east and west.
        assertEquals(Direction.Axis.X, block.getRotationAxis(state));
        assertTrue(block.hasShaftTowards(level, DRIVE, state, Direction.EAST) && block.hasShaftTowards(level, DRIVE, state, Direction.WEST));
        assertFalse(block.hasShaftTowards(level, DRIVE, state, Direction.NORTH) || block.hasShaftTowards(level, DRIVE, state, Direction.UP));

        ParticleEngine particles = MC.particleEngine;
        particles.destroy(DRIVE, state);
        particles.addBlockHitEffects(DRIVE, new BlockHitResult(DRIVE, Direction.EAST));
        // Breaking the drive spawns particles of the brass block's default state, while a hit
        // crack uses the drive's own state and the face that was hit.
        assertEquals(List.of(new ParticleEngine.Spawned("destroy", DRIVE, AllBlocks.BRASS_BLOCK.getDefaultState(), null),
            new ParticleEngine.Spawned("crack", DRIVE, state, Direction.EAST)), particles.spawned);

        AntigravityDriveBlockEntity be = drive(DRIVE);
        @SuppressWarnings("unchecked")
        var visualizer = (SimpleBlockEntityVisualizer<AntigravityDriveBlockEntity>) SimpleBlockEntityVisualizer.VISUALIZERS.get(MinotoBlockEntityTypes.ANTIGRAVITY_DRIVE.get());
        var visual = (SingleAxisRotatingVisual<?>) visualizer.factory().create(null, be, 0);
        // The Flywheel visual replaces the vanilla render and draws the drive as a shaft turning
        // on X.
        assertTrue(visualizer.skipVanillaRender().test(be));
        assertEquals(List.of("shaft", Direction.Axis.X), List.of(visual.model(), visual.axis()));
        var renderer = (AntigravityDriveRenderer) BlockEntityRenderers.PROVIDERS.get(MinotoBlockEntityTypes.ANTIGRAVITY_DRIVE.get()).create(new BlockEntityRendererProvider.Context());
        // The block entity renderer also shows a shaft state, aligned with the drive's axis.
        BlockState rendered = renderer.getRenderedBlockState(be);
        assertTrue(rendered.is(AllBlocks.SHAFT.get()));
        assertEquals(Direction.Axis.X, rendered.getValue(BlockStateProperties.AXIS));
    }
}
