/*
 * Registers one Sable physics force group, apergy, in a deferred register that register attaches
 * to the mod bus; the holder resolves only after that registration has run.
 */
package com.minoto.minoto;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;

import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MinotoForceGroups {
    public static final DeferredRegister<ForceGroup> FORCE_GROUPS = 
            DeferredRegister.create(ForceGroups.REGISTRY_KEY, Minoto.MODID);

    /**
     * The display name is the translation key force_group.minoto.apergy, built from the mod id.
     */
    public static final DeferredHolder<ForceGroup, ForceGroup> APERGY = FORCE_GROUPS.register(
            "apergy",
            () -> new ForceGroup(
                    Component.translatable("force_group." + Minoto.MODID + ".apergy"),
                    null,
                    0x00CFFF,
                    true
            )
    );

    public static void register(IEventBus modEventBus) {
        FORCE_GROUPS.register(modEventBus);
    }
}
