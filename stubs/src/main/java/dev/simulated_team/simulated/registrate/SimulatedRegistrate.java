// Stand-in for Create Aeronautics' SimulatedRegistrate: its creative tab's items and each item's section.
package dev.simulated_team.simulated.registrate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class SimulatedRegistrate {
    public static final List<Supplier<? extends Item>> TAB_ITEMS = new ArrayList<>();
    public static final Map<ResourceLocation, ResourceLocation> ITEM_TO_SECTION = new HashMap<>();
    private SimulatedRegistrate() {}
}
