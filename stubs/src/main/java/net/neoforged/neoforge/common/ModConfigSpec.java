// Stand-in for NeoForge's ModConfigSpec: named values with defaults and ranges; a value holds its default until set.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ModConfigSpec {
    public final Map<String, ConfigValue<?>> values;
    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }
    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        public Builder push(String name) {
            path.add(name);
            return this;
        }
        public Builder comment(String comment) { return this; }
        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }
        private <V extends ConfigValue<?>> V define(String name, V value) {
            values.put(String.join(".", path) + (path.isEmpty() ? "" : ".") + name, value);
            return value;
        }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return define(name, new IntValue(defaultValue, min, max)); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return define(name, new DoubleValue(defaultValue, min, max));
        }
        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
    public static class ConfigValue<T extends Comparable<T>> implements Supplier<T> {
        private final T defaultValue, min, max;
        private T value;
        ConfigValue(T defaultValue, T min, T max) {
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }
        /**
         * Falls back to the default; NeoForge throws when the config has not been loaded yet.
         */
        @Override
        public T get() { return value != null ? value : defaultValue; }
        /** Sets the value; one out of its range is refused, as when the config file is read. */
        public void set(T value) {
            // NeoForge's set skips this check; an out-of-range value is only corrected to the
            // default when the file is read.
            if (value.compareTo(min) < 0 || value.compareTo(max) > 0) throw new IllegalArgumentException(value + " is outside [" + min + ", " + max + "]");
            this.value = value;
        }
    }
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) { super(defaultValue, min, max); }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, double min, double max) { super(defaultValue, min, max); }
    }
}
