// Stand-in for net.minecraft.util.Mth (the real one is not served here).
package net.minecraft.util;

/** Float maths helpers. */
public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = PI / 2f;
    public static final float TWO_PI = PI * 2f;

    private Mth() {
    }

    /**
     * Exact Math.sin here; vanilla Mth reads a lookup table, so results differ slightly.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** start + delta * (end - start). */
    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
