// Stand-in for NeoForge's RegisterClientExtensionsEvent.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public void registerBlock(IClientBlockExtensions extensions, Block... blocks) {
        // Overwrites silently; NeoForge throws on duplicates.
        for (Block block : blocks) IClientBlockExtensions.BY_BLOCK.put(block, extensions);
    }
}
