/*
 * Declares a NeoForge config spec that groups gameplay tuning into warp, antigravity and effects
 * sections. A static initializer builds each section by pushing its name, defining range-checked
 * entries with defaults, then popping it. The public static fields keep handles to those entries,
 * and SPEC holds the finished specification built from the same builder.
 */
package com.minoto.minoto.infrastructure.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Gameplay tuning: warp timing and sounds, antigravity behavior, warp effect.
 */
public final class Config {
    public static final ModConfigSpec.IntValue WARP_TURN_TICKS;
    public static final ModConfigSpec.IntValue WARP_MAX_CHARGE_TICKS;
    public static final ModConfigSpec.DoubleValue WARP_CHARGE_VOLUME;
    public static final ModConfigSpec.DoubleValue WARP_ARRIVAL_VOLUME;
    public static final ModConfigSpec.DoubleValue ANTIGRAVITY_LIFT_RPM_CAP;
    public static final ModConfigSpec.DoubleValue ANTIGRAVITY_TRIM_THRESHOLD;
    public static final ModConfigSpec.DoubleValue ANTIGRAVITY_TRIM_GAIN;
    public static final ModConfigSpec.DoubleValue ANTIGRAVITY_STRESS_IMPACT;
    public static final ModConfigSpec.DoubleValue EFFECT_FOV_KICK;
    public static final ModConfigSpec.IntValue EFFECT_RAMP_TICKS;
    public static final ModConfigSpec SPEC;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Push and pop come in pairs that set key paths, so turnTicks sits under warp; leaving out
        // a pop would nest the next section inside this one.
        builder.push("warp");
        // The default of 40 ticks is two seconds at 20 ticks per second, and the upper bound of
        // 1200 allows one minute.
        WARP_TURN_TICKS = builder
                .comment("Ticks spent turning to face the destination before the jump (20 ticks = 1 second).")
                .defineInRange("turnTicks", 40, 1, 1200);
        // The default of 200 ticks waits ten seconds, and the cap of 12000 allows ten minutes.
        WARP_MAX_CHARGE_TICKS = builder
                .comment("Ticks to wait for the destination chunks to load before aborting the warp.")
                .defineInRange("maxChargeTicks", 200, 1, 12000);
        WARP_CHARGE_VOLUME = builder
                .comment("Volume of the charge-up sound played at the controller when a warp begins.")
                .defineInRange("chargeVolume", 2.0, 0.0, 10.0);
        WARP_ARRIVAL_VOLUME = builder
                .comment("Volume of the arrival boom played to each warped player.")
                .defineInRange("arrivalVolume", 1.0, 0.0, 10.0);
        builder.pop();

        builder.push("antigravity");
        ANTIGRAVITY_LIFT_RPM_CAP = builder
                .comment("RPM at which the antigravity drive reaches full lift (complete gravity cancellation).")
                .defineInRange("liftRpmCap", 64.0, 1.0, 4096.0);
        ANTIGRAVITY_TRIM_THRESHOLD = builder
                .comment("Vertical speed (m/s) below which settling drift is trimmed; faster motion is left alone.")
                .defineInRange("trimThreshold", 0.5, 0.0, 100.0);
        // The range of 0 to 1 keeps this a fraction. Going by the description, the default 0.2
        // would take a residual 0.4 m/s down to 0.32 after one substep.
        ANTIGRAVITY_TRIM_GAIN = builder
                .comment("Fraction of residual vertical velocity removed per physics substep.")
                .defineInRange("trimGain", 0.2, 0.0, 1.0);
        ANTIGRAVITY_STRESS_IMPACT = builder
                .comment("Stress units consumed by the antigravity drive.")
                .defineInRange("stressImpact", 64.0, 0.0, 4096.0);
        builder.pop();

        builder.push("effects");
        EFFECT_FOV_KICK = builder
                .comment("Strength of the FOV kick on warp arrival (0 disables it).")
                .defineInRange("fovKick", 0.6, 0.0, 4.0);
        EFFECT_RAMP_TICKS = builder
                .comment("Ticks over which the warp post-processing effect eases in.")
                .defineInRange("rampTicks", 40, 1, 1200);
        builder.pop();

        // Built after every define and pop, so all three sections are part of SPEC.
        SPEC = builder.build();
    }

    private Config() {}
}
