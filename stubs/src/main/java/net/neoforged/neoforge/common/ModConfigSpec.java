// Stand-in for NeoForge's class of that name: the keys, defaults, ranges and comments of a config,
// and its TOML file (night-config), in which a missing or invalid value is reset to its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Here the spec reads its file only when load is called directly, whereas in NeoForge FML loads
 * the file for a registered ModConfig.
 */
public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file (writing it if missing), takes each value that is valid, and resets the others
     * to their defaults, rewriting the file when anything was reset or added.
     */
    public void load(Path file) {
        try {
            boolean exists = Files.isRegularFile(file);
            // Kept in insertion order, so a new file lists the keys as the spec defines them.
            CommentedConfig config = TomlFormat.instance().createConfig(LinkedHashMap::new);
            if (exists) {
                // Text that is not valid TOML throws here; NeoForge instead backs the file up and
                // writes a new one with defaults.
                new TomlParser().parse(new StringReader(Files.readString(file)), config, ParsingMode.REPLACE);
            }
            boolean dirty = !exists;
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (!value.accept(raw)) {
                    value.reset();
                    config.set(value.path, value.stored());
                    dirty = true;
                }
                config.setComment(value.path, value.comment);
            }
            if (dirty) {
                Files.createDirectories(file.getParent());
                new TomlWriter().write(config, file, WritingMode.REPLACE);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue, Function<Object, T> reader) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }

        /** Takes the raw file value if it reads as valid. */
        boolean accept(Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            if (read != null) value = read;
            return read != null;
        }

        void reset() {
            value = defaultValue;
        }

        Object stored() {
            return value instanceof Enum<?> e ? e.name() : value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            // An out-of-range number is reset to the default here, where NeoForge clamps it to the
            // nearest bound.
            super(path, comment, defaultValue, raw -> raw instanceof Number n && n.longValue() >= min
                    && n.longValue() <= max ? n.intValue() : null);
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, String comment, T defaultValue) {
            // Names must match case exactly here; NeoForge's default enum lookup ignores case.
            super(path, comment, defaultValue, raw -> Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .filter(c -> c.name().equals(String.valueOf(raw))).findFirst().orElse(null));
        }
    }

    public static class Builder {
        private final Deque<String> section = new ArrayDeque<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            section.addLast(name);
            return this;
        }

        public Builder pop() {
            section.removeLast();
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), takeComment(" Default: " + defaultValue), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), takeComment(" Default: " + defaultValue + "\n Range: " + min + " ~ " + max),
                    defaultValue, min, max));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String name, T defaultValue) {
            String allowed = Arrays.stream(defaultValue.getDeclaringClass().getEnumConstants())
                    .map(Enum::name).collect(Collectors.joining(", "));
            return add(new EnumValue<>(path(name), takeComment(" Default: " + defaultValue.name()
                    + "\n Allowed Values: " + allowed), defaultValue));
        }

        public <T> Pair<T, ModConfigSpec> configure(Function<Builder, T> consumer) {
            T config = consumer.apply(this);
            return Pair.of(config, build());
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }

        private String takeComment(String defaults) {
            String text = comment.isEmpty() ? defaults : " " + comment + "\n" + defaults;
            comment = "";
            return text;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
