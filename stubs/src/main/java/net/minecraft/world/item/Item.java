// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    private final Rarity rarity;
    public Item(Properties properties) { this.rarity = properties.rarity; }
    public Rarity getRarity() { return rarity; }
    /**
     * Always false here; Minecraft gives true for an enchanted stack.
     */
    public boolean isFoil(ItemStack stack) { return false; }
    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }
    public static class Properties {
        Rarity rarity = Rarity.COMMON;
        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
