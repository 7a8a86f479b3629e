/*
 * Client-side reactions to warp packets: a UI deny cue, the warp engage sound, and clamping of the
 * local player's motion. stopLocalMotion clears velocity and fall distance at once and arms a
 * three-tick counter. clientTick, which must run every client tick, counts that down and clears
 * motion again each time, so any momentum arriving just after the warp is cancelled too.
 */
package com.minoto.minoto.client;

import com.simibubi.create.AllSoundEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** Client-side effects for an in-progress warp. */
@OnlyIn(Dist.CLIENT)
public final class WarpClientHandler {
    /**
     * Ticks of clamping still owed; 3 after stopLocalMotion gives three more zeroings (3→2, 2→1,
     * 1→0), then it stays at 0.
     */
    private static int clampTicks = 0;

    private WarpClientHandler() {}

    public static void stopLocalMotion() {
        zero();
        clampTicks = 3; // keep zeroing velocity for a few more ticks
    }

    public static void playDeny() {
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(AllSoundEvents.DENY.getMainEvent(), 1.0f));
    }

    public static void playWarpSound() {
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.WARDEN_SONIC_BOOM, 0.75f, 1.0f));
    }

    private static void zero() {
        LocalPlayer player = Minecraft.getInstance().player;
        // The player is null when no world is loaded, and the clamp then does nothing.
        if (player != null) {
            player.setDeltaMovement(Vec3.ZERO);
            player.fallDistance = 0;
            player.hurtMarked = false;
        }
    }

    public static void clientTick() {
        if (clampTicks > 0) {
            clampTicks--;
            zero();
        }
    }
}
