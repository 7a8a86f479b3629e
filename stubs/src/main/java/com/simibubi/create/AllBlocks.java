// Stand-in for Create's AllBlocks: the Create blocks the project uses.
package com.simibubi.create;

import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class AllBlocks {
    /**
     * Plain blocks that are never registered, unlike Create's, which Registrate registers.
     */
    private static final Block BRASS = new Block(BlockBehaviour.Properties.of());
    private static final Block SHAFT_BLOCK = new Block(BlockBehaviour.Properties.of()) {
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.AXIS); }
    };
    public static final BlockEntry<Block> BRASS_BLOCK = new BlockEntry<>(() -> BRASS);
    public static final BlockEntry<Block> SHAFT = new BlockEntry<>(() -> SHAFT_BLOCK);
    private AllBlocks() {}
}
