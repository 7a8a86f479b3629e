/*
 * Declares the mod's three blocks in a deferred register that register attaches to the mod bus;
 * the block items in MinotoItems and the block entity types refer back to these holders.
 */
package com.minoto.minoto;

import com.minoto.minoto.content.kinetics.antigravity.AntigravityDriveBlock;
import com.minoto.minoto.content.warp.controller.MinotoControllerBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MinotoBlocks {

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(Minoto.MODID);

    /**
     * A plain Block with only a stone map colour and default properties otherwise; it has no block
     * entity and no custom behaviour.
     */
    public static final DeferredBlock<Block> MINOTO_DRIVE = BLOCKS.registerSimpleBlock(
        "minoto_drive",
        BlockBehaviour.Properties.of().mapColor(MapColor.STONE)
    );

    /**
     * Copies every iron block property, then strength(2.5f) overrides both hardness and blast
     * resistance; noOcclusion stops it from culling neighbouring faces or counting as a full
     * opaque cube.
     */
    public static final DeferredBlock<MinotoControllerBlock> MINOTO_CONTROLLER = BLOCKS.register(
        "minoto_controller",
        () -> new MinotoControllerBlock(
            BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).strength(2.5f).noOcclusion()
        )
    );

    /**
     * Uses the same properties as the controller; its stress impact on Create networks is
     * registered separately during common setup.
     */
    public static final DeferredBlock<AntigravityDriveBlock> ANTIGRAVITY_DRIVE = BLOCKS.register(
        "antigravity_drive",
        () -> new AntigravityDriveBlock(
            BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).strength(2.5f).noOcclusion()
        )
    );

    private MinotoBlocks() {}

    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
