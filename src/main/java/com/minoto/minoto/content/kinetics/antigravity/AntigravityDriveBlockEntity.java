/*
 * Holds the drive's Create kinetic state, its speed and overstress flag, which the block reads
 * every physics step to decide the lift.
 */
package com.minoto.minoto.content.kinetics.antigravity;

import com.minoto.minoto.MinotoBlockEntityTypes;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class AntigravityDriveBlockEntity extends KineticBlockEntity {
    public AntigravityDriveBlockEntity(final BlockPos pos, final BlockState state) {
        super(MinotoBlockEntityTypes.ANTIGRAVITY_DRIVE.get(), pos, state);
    }
}
