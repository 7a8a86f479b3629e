// Stand-in for Minecraft's Player: hands, inventory, swinging and action-bar messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    private ItemStack offhand = ItemStack.EMPTY;
    public boolean swinging;
    public InteractionHand swingingArm;
    /** Host record of the messages shown to this player and the stacks dropped. */
    public final List<Component> messages = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    public Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items.get(inventory.selected) : offhand;
    }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else offhand = stack;
    }
    /**
     * Only records the stack in dropped; Minecraft spawns it in the world as an item entity.
     */
    public void drop(ItemStack stack, boolean includeThrowerName) { dropped.add(stack); }
    public void swing(InteractionHand hand) {
        swinging = true;
        swingingArm = hand;
    }
    /**
     * Always false here; in Minecraft it depends on the player's game mode.
     */
    public boolean isSpectator() { return false; }
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
}
