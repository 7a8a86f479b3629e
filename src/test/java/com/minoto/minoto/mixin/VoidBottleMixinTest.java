/*
 * Tests a mixin handler that turns a glass bottle into a glimmering bottle when it is used low in
 * the world. The helper useItem calls Game.open(), places the shared static player at the given
 * height with a stack of glass bottles in the main hand, and then calls the handler by reflection
 * with a fresh cancellable CallbackInfo. Each assertion then reads that CallbackInfo, the player's
 * inventory and its swing flag.
 */
package com.minoto.minoto.mixin;

import static com.minoto.minoto.Game.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minoto.minoto.Game;
import com.minoto.minoto.MinotoItems;

import java.lang.reflect.Method;

import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class VoidBottleMixinTest {
    /** Does Mixin's part: the handler runs in handleUseItem, on the server thread, on the player's connection. */
    private static CallbackInfo useItem(double y, int bottles) throws Exception {
        Game.open();
        player.setPos(0.5, y, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE, bottles));
        // This anonymous subclass acts as the connection the mixin is applied to, and only its
        // player field is set before the handler runs.
        VoidBottleMixin connection = new VoidBottleMixin() {};
        connection.player = player;
        Method handler = VoidBottleMixin.class.getDeclaredMethod("minoto$onUseItem", ServerboundUseItemPacket.class, CallbackInfo.class);
        // The handler is looked up by name and signature, and setAccessible lets the call through
        // even when it is not visible from this class.
        handler.setAccessible(true);
        // The second argument makes the callback cancellable, so the handler may cancel the
        // vanilla handling, and the test checks that through isCancelled().
        CallbackInfo ci = new CallbackInfo("handleUseItem", true);
        handler.invoke(connection, new ServerboundUseItemPacket(InteractionHand.MAIN_HAND), ci);
        return ci;
    }

    @Test
    void glassBottleFillsDeepInTheVoidOnly() throws Exception {
        // At y -40 with 3 bottles, exactly one is filled: 2 glass remain, 1 glimmering is added,
        // and the arm swings.
        assertTrue(useItem(-40, 3).isCancelled());
        assertEquals(2, player.getInventory().countItem(Items.GLASS_BOTTLE));
        assertEquals(1, player.getInventory().countItem(MinotoItems.GLIMMERING_BOTTLE.get()));
        assertTrue(player.swinging);

        // With a single bottle, the filled bottle takes the emptied main-hand slot.
        assertTrue(useItem(-40, 1).isCancelled());
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(MinotoItems.GLIMMERING_BOTTLE.get()));

        // At y -30 nothing is cancelled or converted, so the cut-off lies between -40 and -30.
        assertFalse(useItem(-30, 3).isCancelled());
        assertEquals(3, player.getInventory().countItem(Items.GLASS_BOTTLE));
        assertEquals(0, player.getInventory().countItem(MinotoItems.GLIMMERING_BOTTLE.get()));
        assertFalse(player.swinging);
    }
}
