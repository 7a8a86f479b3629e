package com.minoto.minoto.client;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.post.PostProcessingManager;
import foundry.veil.platform.VeilEventPlatform;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

/**
 * Drives the Veil "minoto:warp" post-processing pipeline + a FOV kick.
 * The pipeline only renders while active, so the effect is gated on "charging".
 */
public final class WarpEffectHandler {

    private static final ResourceLocation PIPELINE =
            ResourceLocation.fromNamespaceAndPath("minoto", "warp");
    private static final int RAMP_TICKS = 40; // ~2s ramp

    /**
     * Ticks since the last notifyCharging call; it starts high so the effect stays off until
     * charging is reported.
     */
    private static int sinceCharge = 999;
    private static float progress = 0f; // 0..1, drives the shader

    private WarpEffectHandler() {}

    /** Registers the hook that feeds the warp progress uniform to the pipeline. */
    public static void init() {
        // Runs before each post pass, but only this pipeline gets the uniform; a shader without
        // WarpProgress is skipped.
        VeilEventPlatform.INSTANCE.preVeilPostProcessing((name, pipeline, ctx) -> {
            if (PIPELINE.equals(name)) {
                var u = pipeline.getUniform("WarpProgress");
                if (u != null) u.setFloat(progress);
            }
        });
    }

    /** Called while the controller is charging — keeps the effect alive. */
    public static void notifyCharging() {
        sinceCharge = 0;
    }

    private static float fovKick = 0f;

    /** One-shot FOV snap, eased back down in the tick. */
    public static void punchFov() {
        fovKick = 1.0f;
    }

    public static void onComputeFov(ComputeFovModifierEvent event) {
        if (fovKick > 0f) {
            float m = event.getNewFovModifier();
            // A fresh kick scales the FOV modifier by 1.6 (1 + 1.0 * 0.6), shrinking as fovKick
            // decays.
            event.setNewFovModifier(m * (1f + fovKick * 0.6f));
        }
    }

    public static void clientTick() {
        sinceCharge++;
        // notifyCharging resets to 0, and this tick makes it 1, so the effect survives two ticks
        // without a notify and stops on the third.
        boolean active = sinceCharge <= 2; // miss a couple ticks = charging stopped
        PostProcessingManager post = VeilRenderSystem.renderer().getPostProcessingManager();

        if (active) {
            // Rises by 1/40 per active tick, so it reaches 1.0 after 40 ticks.
            progress = Math.min(1f, progress + 1f / RAMP_TICKS);
            if (!post.isActive(PIPELINE)) post.add(PIPELINE);
        } else {
            progress = 0f; // release the moment it stops charging
            if (post.isActive(PIPELINE)) post.remove(PIPELINE);
        }

        // Ease the FOV kick back to normal.
        fovKick *= 0.85f;
        // At 0.85 per tick, a kick of 1.0 falls below 0.001 after about 43 ticks; snapping to zero
        // ends the FOV change.
        if (fovKick < 0.001f) fovKick = 0f;
    }
}
