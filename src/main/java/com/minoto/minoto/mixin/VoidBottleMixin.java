package com.minoto.minoto.mixin;

import com.minoto.minoto.Minoto;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ServerboundUseItemPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class VoidBottleMixin {
    @Shadow public ServerPlayer player;

    // After the packet's hand-off to the server thread, so the inventory is only changed there.
    @Inject(method = "handleUseItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/protocol/PacketUtils;ensureRunningOnSameThread(Lnet/minecraft/network/protocol/Packet;Lnet/minecraft/network/PacketListener;Lnet/minecraft/server/level/ServerLevel;)V", shift = At.Shift.AFTER), cancellable = true)
    private void minoto$onUseItem(ServerboundUseItemPacket packet, CallbackInfo ci) {
        // Only acts when the player is deep enough in the void (y <= -38.5)
        if (player.getY() > -38.5) {
            return;
        }

        InteractionHand hand = packet.getHand();
        ItemStack heldStack = player.getItemInHand(hand);

        if (!heldStack.is(Items.GLASS_BOTTLE)) {
            return;
        }

        // Look up the glimmering bottle item by its registry ID
        ResourceLocation glimmeringId = ResourceLocation.fromNamespaceAndPath(Minoto.MODID, "glimmering_bottle");
        Item glimmeringItem = BuiltInRegistries.ITEM.get(glimmeringId);

        // When the item is missing, this returns without cancelling, so vanilla handling runs and
        // the bottle is kept.
        if (glimmeringItem == null || glimmeringItem == Items.AIR) {
            return;
        }

        // Consume one glass bottle and hand out the filled one
        heldStack.shrink(1);
        ItemStack result = new ItemStack(glimmeringItem);

        // A single bottle leaves its slot empty, so the result takes that slot; otherwise it goes
        // to the inventory, or is dropped when that is full.
        if (heldStack.isEmpty()) {
            player.setItemInHand(hand, result);
        } else if (!player.getInventory().add(result)) {
            player.drop(result, false);
        }

        // Vanilla handling is skipped, so the arm swing is sent here.
        player.swing(hand);
        // Cancelling keeps vanilla bottle use from also acting on the same click.
        ci.cancel();
    }
}
