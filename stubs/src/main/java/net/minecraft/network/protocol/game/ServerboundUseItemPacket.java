// Stand-in for Minecraft's ServerboundUseItemPacket: a player used the item in a hand.
package net.minecraft.network.protocol.game;

import net.minecraft.world.InteractionHand;

public class ServerboundUseItemPacket {
    private final InteractionHand hand;
    public ServerboundUseItemPacket(InteractionHand hand) { this.hand = hand; }
    public InteractionHand getHand() { return hand; }
}
