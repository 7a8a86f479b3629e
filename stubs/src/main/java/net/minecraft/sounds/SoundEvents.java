// Stand-in for Minecraft's SoundEvents: the sounds the project plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Unlike Minecraft, these sounds go into no registry.
     */
    public static final SoundEvent WARDEN_SONIC_BOOM = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("entity.warden.sonic_boom"));
    public static final SoundEvent WARDEN_SONIC_CHARGE = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("entity.warden.sonic_charge"));
    private SoundEvents() {}
}
