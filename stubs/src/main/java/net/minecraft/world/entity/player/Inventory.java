// Stand-in for Minecraft's player Inventory: 36 slots, the selected one held in the main hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();
    public int selected;
    public Inventory() { for (int i = 0; i < 36; i++) items.add(ItemStack.EMPTY); }
    /** Merges into stacks of the same item, then fills empty slots; false when it doesn't all fit. */
    public boolean add(ItemStack stack) {
        for (ItemStack slot : items) {
            if (!stack.isEmpty() && !slot.isEmpty() && slot.getItem() == stack.getItem()) {
                int moved = Math.min(stack.getCount(), ItemStack.MAX_STACK - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.shrink(stack.getCount());
            }
        }
        return stack.isEmpty();
    }
    public int countItem(net.minecraft.world.item.Item item) {
        int n = 0;
        for (ItemStack s : items) if (s.getItem() == item) n += s.getCount();
        return n;
    }
}
