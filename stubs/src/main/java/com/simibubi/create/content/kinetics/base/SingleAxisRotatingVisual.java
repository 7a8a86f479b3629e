// Stand-in for Create's SingleAxisRotatingVisual: a model turning about the block's rotation axis.
package com.simibubi.create.content.kinetics.base;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.core.Direction;

public record SingleAxisRotatingVisual<T extends KineticBlockEntity>(T blockEntity, String model, Direction.Axis axis) {
    public static <T extends KineticBlockEntity> SingleAxisRotatingVisual<T> shaft(VisualizationContext context, T blockEntity, float partialTick) {
        Direction.Axis axis = ((KineticBlock) blockEntity.getBlockState().getBlock()).getRotationAxis(blockEntity.getBlockState());
        return new SingleAxisRotatingVisual<>(blockEntity, "shaft", axis);
    }
}
