// Stand-in for Create's KineticBlockEntity: the host sets its speed; the network's stress decides overstress.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity {
    private float speed;
    protected boolean overStressed;
    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }
    public float getSpeed() { return overStressed ? 0 : speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean isOverStressed() { return overStressed; }
    /**
     * Keeps only the overstress flag; Create's also stores the stress, capacity and network size.
     */
    public void updateFromNetwork(float maxStress, float currentStress, int networkSize) { overStressed = maxStress < currentStress; }
}
