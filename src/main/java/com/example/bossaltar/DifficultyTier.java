/*
 * Three difficulty tiers, each with a lowercase key, a step-down rule and lookup by index.
 */
package com.example.bossaltar;

/** Ritual difficulty tiers. */
public enum DifficultyTier {
    NORMAL("normal"), HEROIC("heroic"), NIGHTMARE("nightmare");

    private final String key;

    DifficultyTier(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    /** Returns the next lower tier; NORMAL stays NORMAL. */
    public DifficultyTier previous() {
        return switch (this) {
            case NORMAL -> NORMAL;
            case HEROIC -> NORMAL;
            case NIGHTMARE -> HEROIC;
        };
    }

    /**
     * Maps an index in declaration order (0 NORMAL, 1 HEROIC, 2 NIGHTMARE); anything else, such as
     * -1 or 3, falls back to NORMAL.
     */
    public static DifficultyTier byId(int id) {
        DifficultyTier[] tiers = values();
        return id >= 0 && id < tiers.length ? tiers[id] : NORMAL;
    }
}
