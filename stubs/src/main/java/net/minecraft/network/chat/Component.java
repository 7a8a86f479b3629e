// Stand-in for Minecraft's Component: literal or translatable text (which reads as its key with no language loaded).
package net.minecraft.network.chat;

public record Component(String key, boolean translatable) {
    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }
    public static Component empty() { return literal(""); }
    public String getString() { return key; }
}
