/*
 * Registers block items for the three blocks in MinotoBlocks plus one standalone item, all in a
 * deferred register that register attaches to the mod bus.
 */
package com.minoto.minoto;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MinotoItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(Minoto.MODID);

    /**
     * Each block item takes the same registry name as its block, so item and block ids match.
     */
    public static final DeferredItem<BlockItem> MINOTO_DRIVE = ITEMS.registerSimpleBlockItem(
        "minoto_drive",
        MinotoBlocks.MINOTO_DRIVE
    );

    public static final DeferredItem<BlockItem> MINOTO_CONTROLLER = ITEMS.registerSimpleBlockItem(
        "minoto_controller",
        MinotoBlocks.MINOTO_CONTROLLER
    );

    public static final DeferredItem<BlockItem> ANTIGRAVITY_DRIVE = ITEMS.registerSimpleBlockItem(
        "antigravity_drive",
        MinotoBlocks.ANTIGRAVITY_DRIVE
    );

    public static final DeferredItem<Item> GLIMMERING_BOTTLE = ITEMS.register(
        "glimmering_bottle",
        () -> new Item(new Item.Properties().rarity(Rarity.RARE)) {
            @Override
            public boolean isFoil(ItemStack stack) {
                return true;
            }
        }
    );

    private MinotoItems() {}

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
