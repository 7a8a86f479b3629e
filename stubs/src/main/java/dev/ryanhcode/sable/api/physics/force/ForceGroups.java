// Stand-in for Sable's ForceGroups: the force group registry.
package dev.ryanhcode.sable.api.physics.force;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ForceGroups {
    public static final ResourceKey<Registry<ForceGroup>> REGISTRY_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("sable", "force_group"));
    public static final Registry<ForceGroup> REGISTRY = new Registry<>(REGISTRY_KEY, null);
    private ForceGroups() {}
}
