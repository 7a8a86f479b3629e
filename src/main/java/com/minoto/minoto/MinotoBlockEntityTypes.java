/*
 * Registers the block entity types for the controller and the antigravity drive, each valid only
 * on its one matching block; nothing is registered until register attaches the deferred register
 * to the mod bus.
 */
package com.minoto.minoto;

import com.minoto.minoto.content.kinetics.antigravity.AntigravityDriveBlockEntity;
import com.minoto.minoto.content.warp.controller.MinotoControllerBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MinotoBlockEntityTypes {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
        DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, Minoto.MODID);

    /**
     * The supplier runs at registration time, so the block it names must already be registered;
     * passing null to build means the type has no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MinotoControllerBlockEntity>> MINOTO_CONTROLLER =
        BLOCK_ENTITY_TYPES.register("minoto_controller",
            () -> BlockEntityType.Builder.of(MinotoControllerBlockEntity::new,
                                             MinotoBlocks.MINOTO_CONTROLLER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AntigravityDriveBlockEntity>> ANTIGRAVITY_DRIVE =
        BLOCK_ENTITY_TYPES.register("antigravity_drive",
            () -> BlockEntityType.Builder.of(AntigravityDriveBlockEntity::new,
                                             MinotoBlocks.ANTIGRAVITY_DRIVE.get()).build(null));

    private MinotoBlockEntityTypes() {}

    /**
     * Must be called from the mod constructor, before registry events fire, or these holders never
     * resolve.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }
}
