package com.minoto.minoto;

import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Puts the mod's items into a section of their own in Create Aeronautics' creative tab.
 */
public final class MinotoCreativeTab {
    private static final ResourceLocation SECTION = ResourceLocation.fromNamespaceAndPath(Minoto.MODID, "minoto");

    private MinotoCreativeTab() {}

    /** Runs before registration: the tab only keeps the lazy suppliers. */
    public static void registerAeronauticsSections() {
        for (DeferredItem<?> item : List.of(MinotoItems.MINOTO_CONTROLLER, MinotoItems.ANTIGRAVITY_DRIVE,
                                             MinotoItems.MINOTO_DRIVE, MinotoItems.GLIMMERING_BOTTLE)) {
            SimulatedRegistrate.TAB_ITEMS.add(item);
            SimulatedRegistrate.ITEM_TO_SECTION.put(item.getId(), SECTION);
        }
    }
}
