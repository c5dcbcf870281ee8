/*
 * Builds the client config spec from five visual settings, each defined on the shared BUILDER in
 * field order. Because static fields initialise top to bottom, every value is defined before SPEC
 * is built.
 */
package com.example.bossaltar;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-only visual effect options: effect quality, camera shake, screen flash and fog tint.
 */
public final class ClientConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Values outside 1 to 3 are rejected by the range; the default is Medium (2).
     */
    public static final ModConfigSpec.IntValue EFFECT_QUALITY = BUILDER
        .comment("Client-only effect quality: 1 = Low, 2 = Medium, 3 = High.")
        .defineInRange("effectQuality", 2, 1, 3);

    public static final ModConfigSpec.BooleanValue SCREEN_SHAKE = BUILDER
        .comment("Shake the camera during the ritual.")
        .define("screenShake", true);

    /**
     * Multiplier bounded to 0.0 through 3.0, with 1.0 as the default.
     */
    public static final ModConfigSpec.DoubleValue SHAKE_INTENSITY = BUILDER
        .comment("Camera shake strength multiplier.")
        .defineInRange("shakeIntensity", 1.0, 0.0, 3.0);

    public static final ModConfigSpec.BooleanValue SCREEN_FLASH = BUILDER
        .comment("Flash the screen white at the climax and darken the screen edges during the ritual.")
        .define("screenFlash", true);

    public static final ModConfigSpec.BooleanValue FOG_TINT = BUILDER
        .comment("Tint the fog and sky colour during the ritual.")
        .define("fogTint", true);

    /**
     * Must stay after all definitions, or values declared below it would be left out of the built
     * spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private ClientConfig() {}
}
