// Stand-in for net.neoforged.neoforge.common.ModConfigSpec (the real one is not served here).
package net.neoforged.neoforge.common;

public class ModConfigSpec {

    /** A config value. */
    public static class ConfigValue<T> {
    }

    /** An int value. */
    public static class IntValue extends ConfigValue<Integer> {
    }

    /** A double value. */
    public static class DoubleValue extends ConfigValue<Double> {
    }

    /** A boolean value. */
    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    /** An enum value. */
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
    }

    /** Builds a spec. */
    public static class Builder {
    }
}
