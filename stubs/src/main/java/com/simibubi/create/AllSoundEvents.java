// Stand-in for Create's AllSoundEvents: the Create sounds the project plays.
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class AllSoundEvents {
    public static final SoundEntry DENY = new SoundEntry("deny");
    public static final SoundEntry CONFIRM_2 = new SoundEntry("confirm_2");
    private AllSoundEvents() {}
    public static final class SoundEntry {
        private final SoundEvent event;
        SoundEntry(String name) { this.event = SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("create", name)); }
        public SoundEvent getMainEvent() { return event; }
    }
}
