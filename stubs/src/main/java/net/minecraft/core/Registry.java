// Stand-in for Minecraft's registries: ids to values, with an optional default value for missing ids.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    /** Every registry by its key, in creation order. */
    public static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();
    private final ResourceLocation defaultId;
    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
        ALL.put(key, this);
    }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }
    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }
    /**
     * Gives null for an unregistered value even when a default id is set, unlike Minecraft's
     * defaulted registries, which give the default id.
     */
    public ResourceLocation getKey(T value) { return ids.get(value); }
    public Iterable<ResourceLocation> keySet() { return byId.keySet(); }
    @Override
    public Iterator<T> iterator() { return byId.values().iterator(); }
}
