// Stand-in for Minecraft's CompoundTag: named values, with the game's defaults for missing ones.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0.0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean contains(String key) { return values.containsKey(key); }
    @Override
    public String toString() { return values.toString(); }
}
