/*
 * Draws the antigravity drive on the client with Create's kinetic renderer, using a rotating shaft
 * model in place of the block's own model.
 */
package com.minoto.minoto;

import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

public class AntigravityDriveRenderer extends KineticBlockEntityRenderer<AntigravityDriveBlockEntity> {

    public AntigravityDriveRenderer(BlockEntityRendererProvider.Context context) {

        super(context);

    }

    @Override
    protected BlockState getRenderedBlockState(AntigravityDriveBlockEntity be) {

        // The shaft is lined up with the rotation axis that the kinetic base reports for this
        // block entity, so it spins in the right direction.
        return shaft(getRotationAxisOf(be));

    }

}
