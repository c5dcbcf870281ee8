/*
 * Lists the arena hazard kinds, each with a lowercase config id.
 */
package com.example.bossaltar.ritual;

public enum ArenaHazard {
    LIGHTNING("lightning"),
    DEBRIS("debris"),
    VENTS("vents"),
    DARKNESS("darkness"),
    POISON("poison");

    private final String id;

    ArenaHazard(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Matches ids ignoring case and returns null for unknown input, including a null value.
     */
    public static ArenaHazard parse(String value) {
        for (ArenaHazard hazard : values()) {
            if (hazard.id.equalsIgnoreCase(value)) return hazard;
        }
        return null;
    }
}
