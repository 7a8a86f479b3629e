/*
 * Hands Create's kinetic renderer a shaft block state in place of the drive's own, so the spinning
 * model follows the axis the block derives from its facing.
 */
package com.minoto.minoto.content.kinetics.antigravity;

import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the drive as a rotating shaft along its rotation axis.
 */
public class AntigravityDriveRenderer extends KineticBlockEntityRenderer<AntigravityDriveBlockEntity> {
    public AntigravityDriveRenderer(final BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected BlockState getRenderedBlockState(final AntigravityDriveBlockEntity be) {
        return shaft(this.getRotationAxisOf(be));
    }
}
