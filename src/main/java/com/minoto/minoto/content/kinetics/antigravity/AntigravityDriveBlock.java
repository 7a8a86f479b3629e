/*
 * Supplies anti-gravity lift for a Create kinetic block mounted on a Sable sub-level. The block
 * turns on the horizontal axis across its facing. Sable's lift-provider hook calls
 * sable$contributeLiftAndDrag each physics step for one drive. That method reads the drive's block
 * entity for speed and stress, sums the mass of the connected chain and counts this block's drives
 * on it. It then adds an impulse against gravity, a trim impulse near hover, and a recorded point
 * force. The block keeps no per-instance state, so every step is recomputed from the chain.
 */
package com.minoto.minoto.content.kinetics.antigravity;

import com.minoto.minoto.MinotoBlockEntityTypes;
import com.minoto.minoto.MinotoForceGroups;
import com.minoto.minoto.infrastructure.config.Config;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.kinetics.base.HorizontalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import dev.ryanhcode.sable.api.SubLevelHelper;
import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Kinetic block that, while turning and not overstressed, lifts its connected
 * sub-level chain against the dimension's gravity. The chain's mass is split
 * evenly between all drives on it, scaled by the drive's RPM up to the configured cap.
 */
public class AntigravityDriveBlock extends HorizontalKineticBlock implements IBE<AntigravityDriveBlockEntity>, BlockSubLevelLiftProvider {
    public static final MapCodec<AntigravityDriveBlock> CODEC = simpleCodec(AntigravityDriveBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public AntigravityDriveBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public MapCodec<AntigravityDriveBlock> codec() {
        return CODEC;
    }

    @Override
    public @Nullable BlockState getStateForPlacement(final BlockPlaceContext context) {
        // Faces back toward the placing player: a player looking north places it with FACING
        // south.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        Direction facing = state.getValue(FACING);
        // The shaft axis is the horizontal axis across the facing: FACING north or south (Z axis)
        // turns on X, and FACING east or west turns on Z.
        return facing.getAxis() == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
    }

    @Override
    public boolean hasShaftTowards(final LevelReader world, final BlockPos pos, final BlockState state, final Direction face) {
        // Shafts connect on both faces along the rotation axis and on no other face.
        return face.getAxis() == this.getRotationAxis(state);
    }

    @Override
    public boolean isOcclusionShapeFullBlock(final BlockState state, final BlockGetter level, final BlockPos pos) {
        return false;
    }

    @Override
    public RenderShape getRenderShape(final BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public Class<AntigravityDriveBlockEntity> getBlockEntityClass() {
        return AntigravityDriveBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends AntigravityDriveBlockEntity> getBlockEntityType() {
        return MinotoBlockEntityTypes.ANTIGRAVITY_DRIVE.get();
    }

    @Override
    public @NotNull Direction sable$getNormal(BlockState state) {
        return Direction.UP;
    }

    @Override
    public void sable$contributeLiftAndDrag(
        LiftProviderContext ctx,
        ServerSubLevel subLevel,
        @Nullable Pose3d localPose,
        double timeStep,
        Vector3dc linearVelocity,
        Vector3dc angularVelocity,
        Vector3d linearImpulse,
        Vector3d angularImpulse,
        @Nullable LiftProviderGroup group
    ) {
        // The provider context carries only a position, so the block entity is looked up there; if
        // none of the expected type is found, nothing is added.
        if (!(subLevel.getLevel().getBlockEntity(ctx.pos()) instanceof AntigravityDriveBlockEntity be)) {
            return;
        }

        // A stopped or overstressed drive contributes nothing, not even the trim impulse.
        if (be.getSpeed() == 0 || be.isOverStressed()) {
            return;
        }

        // Mass and drive count cover every sub-level linked to this one, so each drive gets the
        // same share whichever sub-level it sits on; entries that are not server sub-levels are
        // skipped.
        Collection<SubLevel> chain = SubLevelHelper.getConnectedChain(subLevel);
        int drives = 0;
        double totalMass = 0;
        for (SubLevel s : chain) {
            if (!(s instanceof ServerSubLevel ss)) {
                continue;
            }

            totalMass += ss.getMassTracker().getMass();
            for (LiftProviderContext c : ss.getPlot().getLiftProviders()) {
                // Only lift providers of this same block are counted, so other kinds of lift
                // providers on the chain do not shrink the share.
                if (c.state().getBlock() == this) {
                    drives++;
                }
            }
        }

        // Guards the division below; with zero counted, this drive carries the whole mass alone.
        if (drives == 0) {
            drives = 1;
        }

        Vector3d worldGravity = new Vector3d(DimensionPhysicsData.getGravity(subLevel.getLevel()));
        // Zero gravity needs no lift, and normalizing a zero vector further down would give NaN.
        if (worldGravity.lengthSquared() < 1e-12) {
            return;
        }

        Vector3d localGravity = new Vector3d(worldGravity);
        // Gravity is rotated into the sub-level's frame by the inverse orientation, the frame the
        // impulse below is written in.
        subLevel.logicalPose().orientation().transformInverse(localGravity);

        double rpm = Math.abs(be.getSpeed());
        // Lift scales linearly with speed in either direction up to the configured cap: with a cap
        // of 128, 64 RPM gives 0.5 and 256 RPM gives 1.0.
        double liftFraction = Math.min(rpm / Config.ANTIGRAVITY_LIFT_RPM_CAP.get(), 1.0);
        if (liftFraction <= 0) {
            return;
        }

        // Each drive adds its share of mass times one step of gravity: mass 200, timeStep 0.05,
        // fraction 0.5 and 2 drives give 2.5, so 2.5 times localGravity is subtracted. If every
        // drive runs at full fraction, the shares sum to mass times timeStep times gravity.
        final double share = (totalMass * timeStep * liftFraction) / drives;
        linearImpulse.fma(-share, localGravity);
        // Velocity along gravity is measured in the world frame, after a fixed multiple of one
        // step's gravity is taken off the current velocity.
        Vector3d vCorrected = new Vector3d(linearVelocity).fma(-0.47619047619047616 * timeStep, worldGravity);
        Vector3d gravityDir = new Vector3d(worldGravity).normalize();
        double vAlongGravity = vCorrected.dot(gravityDir);

        // Damp small residual vertical drift so the ship settles into a hover.
        double trimThreshold = Config.ANTIGRAVITY_TRIM_THRESHOLD.get();
        double trimGain = Config.ANTIGRAVITY_TRIM_GAIN.get();
        if (Math.abs(vAlongGravity) < trimThreshold) {
            // The trim opposes the velocity along gravity in proportion to it, so a falling ship
            // (positive vAlongGravity) is pushed up. It is split per drive like the lift and
            // rotated into the local frame before being added.
            Vector3d trim = new Vector3d(gravityDir).mul(-vAlongGravity * trimGain * totalMass * liftFraction / drives);
            subLevel.logicalPose().orientation().transformInverse(trim);
            linearImpulse.add(trim);
        }

        // Record the lift on the apergy force group at the centre of mass.
        subLevel.getOrCreateQueuedForceGroup(MinotoForceGroups.APERGY.get()).recordPointForce(new Vector3d(subLevel.getMassTracker().getCenterOfMass()), new Vector3d(localGravity).mul(-share));
    }
}
