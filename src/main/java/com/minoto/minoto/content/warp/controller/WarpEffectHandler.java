package com.minoto.minoto.content.warp.controller;

import com.minoto.minoto.Minoto;
import com.minoto.minoto.infrastructure.config.Config;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.post.PostProcessingManager;
import foundry.veil.api.client.render.shader.uniform.ShaderUniformAccess;
import foundry.veil.platform.VeilEventPlatform;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ComputeFovModifierEvent;

/**
 * Client-side warp visual: a post-processing pipeline plus a configurable FOV kick. Driven by
 * charging notices — the effect ramps in while notices keep arriving and is removed once they stop.
 */
public final class WarpEffectHandler {

    private static final ResourceLocation PIPELINE =
        ResourceLocation.fromNamespaceAndPath(Minoto.MODID, "warp");
    private static final String PROGRESS_UNIFORM = "WarpProgress";
    /** Ticks without a charging notice after which the effect is switched off. */
    private static final int ACTIVE_GRACE_TICKS = 2;
    /** Per-tick decay of the FOV kick. */
    private static final float FOV_KICK_DECAY = 0.85f;

    private static float fovKick = 0f;
    /**
     * Starts far past the grace window, so the effect is off until the first notice.
     */
    private static int sinceCharge = 999;
    private static float progress = 0f;

    private WarpEffectHandler() {
    }

    /** Registers the pipeline progress hook. */
    public static void init() {
        VeilEventPlatform.INSTANCE.preVeilPostProcessing((name, pipeline, ctx) -> {
            if (PIPELINE.equals(name)) {
                ShaderUniformAccess uniform = pipeline.getUniform(PROGRESS_UNIFORM);
                // Pushed before every pass of this pipeline. If the shader lacks the uniform,
                // nothing is set.
                if (uniform != null) uniform.setFloat(progress);
            }
        });
    }

    /** Marks the effect as active for the current tick. */
    public static void notifyCharging() {
        sinceCharge = 0;
    }

    /** Kicks the FOV; the kick decays each client tick. */
    public static void punchFov() {
        fovKick = 1f;
    }

    public static void onComputeFov(ComputeFovModifierEvent event) {
        // Widen the FOV modifier by the decaying kick, scaled by the config.
        if (fovKick > 0f) {
            // For example, with a config value of 0.2 and a fresh kick of 1, the modifier is
            // multiplied by 1.2.
            event.setNewFovModifier(
                event.getNewFovModifier() * (1f + fovKick * Config.EFFECT_FOV_KICK.get().floatValue()));
        }
    }

    public static void clientTick() {
        sinceCharge++;
        boolean active = sinceCharge <= ACTIVE_GRACE_TICKS;

        // Ramp the progress in while charging and keep the pipeline active; otherwise reset and remove it.
        PostProcessingManager post = VeilRenderSystem.renderer().getPostProcessingManager();
        if (active) {
            // With 20 ramp ticks, progress rises by 0.05 per tick and reaches 1 after 20 ticks. A
            // value of 0 gives infinity, which the min clamps to 1 at once.
            progress = Math.min(1f, progress + 1f / Config.EFFECT_RAMP_TICKS.get());
            if (!post.isActive(PIPELINE)) post.add(PIPELINE);
        } else {
            // Reset to 0 so the next charge ramps again from the start.
            progress = 0f;
            if (post.isActive(PIPELINE)) post.remove(PIPELINE);
        }

        fovKick *= FOV_KICK_DECAY;
        // 0.85^n drops below 0.001 after about 43 ticks. Snapping to 0 then lets onComputeFov stop
        // touching the FOV.
        if (fovKick < 0.001f) fovKick = 0f;
    }
}
