package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.infrastructure.config.Config;
import com.simibubi.create.AllSoundEvents;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/** Client-only sounds. Do not call directly from common code. */
@OnlyIn(Dist.CLIENT)
public final class WarpClientHandler {

    private static final float ARRIVAL_PITCH = 0.75f;

    private WarpClientHandler() {
    }

    /** Plays the short "deny" popup sound. */
    public static void playDeny() {
        Minecraft.getInstance().getSoundManager()
            .play(SimpleSoundInstance.forUI(AllSoundEvents.DENY.getMainEvent(), 1.0f));
    }

    /** Sonic boom sound, at a reduced pitch and a configurable volume. */
    public static void playWarpSound() {
        // Read on each call, so a changed config value applies to the next warp sound.
        float volume = Config.WARP_ARRIVAL_VOLUME.get().floatValue();
        Minecraft.getInstance().getSoundManager()
            .play(SimpleSoundInstance.forUI(SoundEvents.WARDEN_SONIC_BOOM, ARRIVAL_PITCH, volume));
    }
}
