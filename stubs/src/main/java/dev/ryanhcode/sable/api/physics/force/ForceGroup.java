// Stand-in for Sable's ForceGroup: a named, coloured kind of force shown in Sable's force view.
package dev.ryanhcode.sable.api.physics.force;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record ForceGroup(Component name, ResourceLocation icon, int color, boolean defaultVisible) {
}
