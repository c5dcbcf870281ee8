package com.example.bossaltar.ritual;

/** The ritual burn timeline: heartbeat pulses plus five cosmetic side bolts. */
public final class RitualTiming {
    /** Elapsed ticks at which the warden heartbeat pulse fires. */
    public static final int[] PULSES = {2, 20, 36, 50, 62, 72, 80, 86, 91, 95, 98};
    /** Elapsed ticks at which cosmetic side bolts strike around the altar. */
    public static final int[] BOLTS = {55, 70, 82, 90, 96};

    private RitualTiming() {}

    /** 0..1 heartbeat intensity at an elapsed tick; decays over the 8-tick window after a pulse. */
    public static float pulse(float ticks) {
        float value = 0.0F;
        for (int offset : PULSES) {
            float since = ticks - offset;
            // Overlapping windows keep the strongest pulse. For the pulse at 20, tick 24 gives 1 -
            // 4/8 = 0.5. Pulses 95 and 98 overlap.
            if (since >= 0 && since < 8) value = Math.max(value, 1.0F - since / 8.0F);
        }
        return value;
    }

    public static boolean isPulse(int elapsed) {
        for (int offset : PULSES) if (offset == elapsed) return true;
        return false;
    }

    public static boolean isBolt(int elapsed) {
        for (int offset : BOLTS) if (offset == elapsed) return true;
        return false;
    }
}
