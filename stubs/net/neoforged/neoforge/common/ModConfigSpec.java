// Stand-in for net.neoforged.neoforge.common.ModConfigSpec (the real one is not served here).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A set of config values with defaults and checks, filled from a TOML file. */
public class ModConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);

    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    /**
     * Reads every value from the file. A missing file, a missing key or a value that fails its
     * check leaves that value at its default.
     */
    public void load(Path file) {
        Config config = null;
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                config = new TomlParser().parse(reader);
            } catch (IOException | ParsingException exception) {
                LOGGER.warn("Could not read config {}, using defaults: {}", file, exception.getMessage());
            }
        }
        for (ConfigValue<?> value : values) {
            Object raw = config == null ? null : config.get(List.of(value.path));
            value.accept(raw);
            if (raw != null && value.value == null) {
                LOGGER.warn("Config {}: invalid value {} for {}, using default {}", file, raw, value.path, value.defaultValue);
            }
        }
    }

    /** A config value: the loaded value when it passed its check, otherwise the default. */
    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        /** Turns a raw file value into T, or null when it fails the check. */
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        public T get() {
            return value != null ? value : defaultValue;
        }

        void accept(Object raw) {
            value = raw == null ? null : reader.apply(raw);
        }
    }

    /** An int value within a range. */
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max
                    ? ((Number) raw).intValue() : null);
        }
    }

    /** A double value within a range. */
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number number
                    && number.doubleValue() >= min && number.doubleValue() <= max
                    ? number.doubleValue() : null);
        }
    }

    /** A boolean value. */
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean bool ? bool : null);
        }
    }

    /** An enum value, written as the constant's name (any case). */
    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(String path, T defaultValue) {
            super(path, defaultValue, raw -> {
                if (raw instanceof String name) {
                    for (T constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                        if (constant.name().equals(name.toUpperCase(Locale.ROOT))) {
                            return constant;
                        }
                    }
                }
                return null;
            });
        }
    }

    /** Collects values in order; {@link #build()} makes the spec. */
    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** The comment only documents the next value. */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String path, T defaultValue) {
            return add(new EnumValue<>(path, defaultValue));
        }

        /**
         * A list that may be empty. It is accepted only when every element passes the validator.
         * The new-element supplier is what an editor would add; nothing here edits lists.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, defaultValue, raw -> {
                if (!(raw instanceof List<?> list) || !list.stream().allMatch(elementValidator)) {
                    return null;
                }
                @SuppressWarnings("unchecked")
                List<? extends T> copy = (List<? extends T>) List.copyOf(list);
                return copy;
            }));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
