// Stand-in for Create's KineticBlockEntityRenderer: a block state turned about the rotation axis.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.AllBlocks;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> implements BlockEntityRenderer<T> {
    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }
    protected BlockState getRenderedBlockState(T be) { return be.getBlockState(); }
    protected Direction.Axis getRotationAxisOf(T be) { return ((KineticBlock) be.getBlockState().getBlock()).getRotationAxis(be.getBlockState()); }
    public static BlockState shaft(Direction.Axis axis) { return AllBlocks.SHAFT.getDefaultState().setValue(BlockStateProperties.AXIS, axis); }
}
