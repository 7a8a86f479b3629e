// Stand-in for Create's BlockStressValues: the stress impact registered for each block.
package com.simibubi.create.api.stress;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
    public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = new SimpleRegistry<>();
    private BlockStressValues() {}
    public static final class SimpleRegistry<K, V> {
        private final Map<K, V> values = new LinkedHashMap<>();
        public void register(K key, V value) {
            if (values.putIfAbsent(key, value) != null) throw new IllegalStateException(key + " already registered");
        }
        public V get(K key) { return values.get(key); }
        public Map<K, V> all() { return values; }
    }
}
