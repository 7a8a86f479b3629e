/*
 * Checks the client-side effects of a warp: the post-processing pipeline and the field-of-view
 * kick that follow the charge, and the sounds of the deny and arrival payloads. The first test
 * shortens the turn to 10 ticks and the ramp to 4, with a kick of 1.0. It then sends a warp config
 * and reads the WarpProgress uniform and MC.fovModifier tick by tick. Each test's finally block
 * restores the config defaults.
 */
package com.minoto.minoto.content.warp.controller;

import static com.minoto.minoto.Game.CONTROLLER;
import static com.minoto.minoto.Game.MC;
import static com.minoto.minoto.Game.player;
import static com.minoto.minoto.Game.ship;
import static com.minoto.minoto.Game.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minoto.minoto.Game;
import com.minoto.minoto.MinotoPackets;
import com.minoto.minoto.infrastructure.config.Config;
import com.simibubi.create.AllSoundEvents;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.post.PostProcessingManager;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class WarpEffectHandlerTest {
    private static final ResourceLocation PIPELINE = ResourceLocation.fromNamespaceAndPath("minoto", "warp");

    @Test
    void chargingRampsThePipelineAndItsEndKicksTheFov() throws Exception {
        Game.open();
        ship();
        // Three idle ticks with no warp leave the pipeline off.
        tick(3);
        PostProcessingManager post = VeilRenderSystem.renderer().getPostProcessingManager();
        assertFalse(post.isActive(PIPELINE));
        Config.WARP_TURN_TICKS.set(10);
        Config.EFFECT_RAMP_TICKS.set(4);
        Config.EFFECT_FOV_KICK.set(1.0);
        try {
            MinotoPackets.sendWarpConfig(CONTROLLER, 300, 80, 1.5, Level.OVERWORLD.location(), true);
            // With a 4-tick ramp, WarpProgress rises by a quarter each tick and then holds at 1,
            // while the field of view stays at 1 the whole time.
            for (float expected : new float[] {0.25f, 0.5f, 0.75f, 1f, 1f}) {
                tick(1);
                assertEquals(expected, post.getPipeline(PIPELINE).getUniform("WarpProgress").getFloat(), 1e-6);
                assertEquals(1.0f, MC.fovModifier);
            }
            tick(5);
            // At tick 10, the end of the turn, the field of view is kicked to 1.85 while the
            // pipeline is still on.
            assertEquals(1.85f, MC.fovModifier, 1e-6);
            assertTrue(post.isActive(PIPELINE));
            tick(1);
            assertFalse(post.isActive(PIPELINE));
            // One tick later the pipeline is off, and the field of view is easing back, somewhere
            // between 1 and 1.85.
            assertTrue(MC.fovModifier > 1.0f && MC.fovModifier < 1.85f);
            tick(60);
            // After 60 more ticks it is back at exactly 1.
            assertEquals(1.0f, MC.fovModifier);
        } finally {
            Config.WARP_TURN_TICKS.set(40);
            Config.EFFECT_RAMP_TICKS.set(40);
            Config.EFFECT_FOV_KICK.set(0.6);
        }
    }

    @Test
    void denyAndArrivalPackagesPlayTheirSounds() throws Exception {
        Game.open();
        // The arrival volume must reach the played sound. It is reset only after both payloads
        // have been sent.
        Config.WARP_ARRIVAL_VOLUME.set(2.5);
        try {
            MinotoPackets.sendWarpDenied(player);
            MinotoPackets.sendWarpSound(player);
        } finally {
            Config.WARP_ARRIVAL_VOLUME.set(1.0);
        }
        // Sounds are recorded in the order they are played: deny first, then arrival.
        SimpleSoundInstance deny = MC.getSoundManager().played.get(0), boom = MC.getSoundManager().played.get(1);
        assertEquals(AllSoundEvents.DENY.getMainEvent(), deny.sound());
        assertEquals(1.0f, deny.pitch());
        assertEquals(SoundEvents.WARDEN_SONIC_BOOM, boom.sound());
        // The arrival boom plays at pitch 0.75 with the configured volume, and the deny at pitch
        // 1.
        assertEquals(0.75f, boom.pitch());
        assertEquals(2.5f, boom.volume());
    }
}
