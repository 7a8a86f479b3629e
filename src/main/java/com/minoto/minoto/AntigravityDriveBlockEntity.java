/*
 * Sets up the block entity for the antigravity drive as a Create kinetic block entity, so it takes
 * part in rotation networks and also holds two cached values of its own.
 */
package com.minoto.minoto;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;

public class AntigravityDriveBlockEntity extends KineticBlockEntity {

    public AntigravityDriveBlockEntity(BlockPos pos, BlockState state) {

        super(MinotoBlockEntityTypes.ANTIGRAVITY_DRIVE.get(), pos, state);

    }

    private double lastMass = -1.0;

    private final Vector3d lastOrientation = new Vector3d();

}
