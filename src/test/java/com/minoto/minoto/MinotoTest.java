/*
 * Checks what loading the mod registers: the three blocks and their items, the bottle's rarity and
 * glint, both block entity types, the apergy force group, the network payloads, the common config,
 * the drive's stress impact and the config screen. Each test calls ModLoader.load itself and then
 * reads the static registries back directly. One test shows that the drive's stress impact keeps
 * following the config after loading. Another checks the creative tab section filled by
 * MinotoCreativeTab.
 */
package com.minoto.minoto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minoto.minoto.content.warp.controller.MinotoControllerBlock;
import com.minoto.minoto.infrastructure.config.Config;
import com.simibubi.create.api.stress.BlockStressValues;

import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.createmod.catnip.config.ui.BaseConfigScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class MinotoTest {
    /**
     * Every registry lookup below goes through this, so all ids share Minoto.MODID as their
     * namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(Minoto.MODID, path);
    }

    @Test
    void loadingRegistersBlocksItemsTypesForcesPayloadsConfigAndStress() throws Exception {
        List<ModContainer> mods = ModLoader.load();
        // Only this mod is loaded, so the single container is the mod's own.
        assertEquals(1, mods.size());
        ModContainer mod = mods.get(0);
        // The common config slot must hold Config.SPEC itself.
        assertEquals(Config.SPEC, mod.configs.get(ModConfig.Type.COMMON));
        assertInstanceOf(MinotoControllerBlock.class, BuiltInRegistries.BLOCK.get(id("minoto_controller")));
        for (String block : List.of("minoto_drive", "minoto_controller", "antigravity_drive")) {
            // Each block item must place the block registered under the same path.
            assertEquals(BuiltInRegistries.BLOCK.get(id(block)), ((BlockItem) BuiltInRegistries.ITEM.get(id(block))).getBlock());
        }
        Item bottle = BuiltInRegistries.ITEM.get(id("glimmering_bottle"));
        assertEquals(Rarity.RARE, bottle.getRarity());
        assertTrue(bottle.isFoil(new ItemStack(bottle)));
        assertEquals(MinotoBlockEntityTypes.ANTIGRAVITY_DRIVE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("antigravity_drive")));
        assertEquals(MinotoBlockEntityTypes.MINOTO_CONTROLLER.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("minoto_controller")));
        // The apergy force group's colour is pinned to this exact value.
        assertEquals(0x00CFFF, ForceGroups.REGISTRY.get(id("apergy")).color());
        // Set equality: these four payload ids must be registered, and no others.
        assertEquals(Set.of(id("warp_config"), id("controller_view"), id("warp_sound"), id("warp_denied")), PayloadRegistrar.PAYLOADS.keySet());
        // 64 is the default impact, the value the next test restores.
        assertEquals(64.0, BlockStressValues.IMPACTS.get(MinotoBlocks.ANTIGRAVITY_DRIVE.get()).getAsDouble());
        // The screen factory is a custom extension on the container and is given a null parent
        // here; the result must be a config screen tied to the mod id.
        BaseConfigScreen screen = (BaseConfigScreen) mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
        assertEquals(Minoto.MODID, screen.modID);
    }

    @Test
    void stressImpactFollowsTheConfig() throws Exception {
        ModLoader.load();
        // Changing the config after loading must still change the reported impact, so the value is
        // not fixed at registration; the finally block puts the default of 64 back for later
        // tests.
        Config.ANTIGRAVITY_STRESS_IMPACT.set(32.0);
        try {
            assertEquals(32.0, BlockStressValues.IMPACTS.get(MinotoBlocks.ANTIGRAVITY_DRIVE.get()).getAsDouble());
        } finally {
            Config.ANTIGRAVITY_STRESS_IMPACT.set(64.0);
        }
    }

    @Test
    void creativeTabSectionHoldsTheFourItems() throws Exception {
        ModLoader.load();
        ResourceLocation section = id("minoto");
        Set<Item> items = Set.of(MinotoItems.MINOTO_CONTROLLER.get(), MinotoItems.ANTIGRAVITY_DRIVE.get(), MinotoItems.MINOTO_DRIVE.get(), MinotoItems.GLIMMERING_BOTTLE.get());
        // The count must match the four items, so any extra registration fails here.
        assertEquals(items.size(), SimulatedRegistrate.TAB_ITEMS.size());
        for (Supplier<? extends Item> supplier : SimulatedRegistrate.TAB_ITEMS) {
            Item item = supplier.get();
            assertTrue(items.contains(item));
            // The section is looked up by the item's registry key, the same id MinotoCreativeTab
            // uses as the key in ITEM_TO_SECTION.
            assertEquals(section, SimulatedRegistrate.ITEM_TO_SECTION.get(BuiltInRegistries.ITEM.getKey(item)));
        }
    }
}
