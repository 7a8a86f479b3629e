// Stand-in for NeoForge's ComputeFovModifierEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class ComputeFovModifierEvent extends Event {
    private float newFovModifier;
    /**
     * The player is dropped; NeoForge keeps it for getPlayer.
     */
    public ComputeFovModifierEvent(Player player, float fovModifier) {
        this.newFovModifier = fovModifier;
    }
    public float getNewFovModifier() { return newFovModifier; }
    public void setNewFovModifier(float newFovModifier) { this.newFovModifier = newFovModifier; }
}
