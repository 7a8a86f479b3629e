/*
 * Defines a block that faces horizontally and is tied to a MinotoControllerBlockEntity through
 * Create's IBE interface. Its state carries FACING and OPEN. OPEN starts false in the default
 * state, and nothing in this class changes it afterwards. When placed, the block turns its front
 * toward the placer. Using it with an empty hand opens MinotoControllerScreen for its block entity
 * on the client only, while both sides report the interaction as handled.
 */
package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.MinotoBlockEntityTypes;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Warp controller block: faces the player who places it, opens the controller screen when used,
 * and shows OPEN while anyone is viewing it.
 */
public class MinotoControllerBlock extends Block implements IBE<MinotoControllerBlockEntity> {
    /**
     * simpleCodec rebuilds the block from its Properties alone, so the constructor must keep
     * taking only Properties.
     */
    public static final MapCodec<MinotoControllerBlock> CODEC = simpleCodec(MinotoControllerBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty OPEN = BooleanProperty.create("open");

    public MinotoControllerBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        // Only OPEN is fixed here; FACING keeps the default state's value until
        // getStateForPlacement sets it.
        this.registerDefaultState(this.defaultBlockState().setValue(OPEN, false));
    }

    @Override
    public MapCodec<MinotoControllerBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here, or the setValue calls in the constructor and at
        // placement throw, because the state would lack them.
        builder.add(FACING, OPEN);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(final BlockPlaceContext context) {
        // getHorizontalDirection is where the player looks, so its opposite turns the front toward
        // the player: a player looking north places a block facing south.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos, final Player player, final BlockHitResult hitResult) {
        if (level.isClientSide) {
            // withBlockEntityDo does nothing when no controller block entity sits at pos, so no
            // screen opens in that case.
            this.withBlockEntityDo(level, pos, MinotoControllerScreen::open);
        }
        // Gives SUCCESS on the client and CONSUME on the server, so the click counts as handled on
        // both sides.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public Class<MinotoControllerBlockEntity> getBlockEntityClass() {
        return MinotoControllerBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends MinotoControllerBlockEntity> getBlockEntityType() {
        // Resolved lazily from the deferred holder, so this works only after block entity types
        // are registered.
        return MinotoBlockEntityTypes.MINOTO_CONTROLLER.get();
    }
}
