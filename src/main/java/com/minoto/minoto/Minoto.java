/*
 * Mod entry point: the constructor hands each deferred register and the packet setup to the mod
 * event bus, adds the creative-tab sections and the common config, and common setup later
 * registers the antigravity drive's stress impact with Create.
 */
package com.minoto.minoto;

import com.minoto.minoto.infrastructure.config.Config;
import com.mojang.logging.LogUtils;
import com.simibubi.create.api.stress.BlockStressValues;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(Minoto.MODID)
public class Minoto {
    public static final String MODID = "minoto";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Minoto(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        MinotoForceGroups.register(modEventBus);
        MinotoBlocks.register(modEventBus);
        MinotoItems.register(modEventBus);
        MinotoBlockEntityTypes.register(modEventBus);
        MinotoPackets.register(modEventBus);

        MinotoCreativeTab.registerAeronauticsSections();

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Queued onto the main thread; the impact is given as a supplier, so each time Create
        // reads it the current config value is returned rather than one captured at setup.
        event.enqueueWork(() ->
            BlockStressValues.IMPACTS.register(
                MinotoBlocks.ANTIGRAVITY_DRIVE.get(),
                () -> Config.ANTIGRAVITY_STRESS_IMPACT.get()
            )
        );
    }
}
