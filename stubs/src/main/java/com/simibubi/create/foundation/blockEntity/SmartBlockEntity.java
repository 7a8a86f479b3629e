// Stand-in for Create's SmartBlockEntity: initialises on its first tick, saves and syncs through write/read.
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private boolean initialized;
    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // The list is dropped here, so added behaviours never tick, save or load, unlike Create,
        // which keeps and runs them.
        addBehaviours(new ArrayList<>());
    }
    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);
    public void initialize() {
    }
    public void tick() {
        if (!initialized && hasLevel()) {
            initialize();
            initialized = true;
        }
    }
    public void sendData() {
        if (level instanceof ServerLevel serverLevel) serverLevel.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
    }
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
    }
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        write(tag, registries, true);
        return tag;
    }
    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, true); }
}
