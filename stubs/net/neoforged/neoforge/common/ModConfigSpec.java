// Stand-in for NeoForge's ModConfigSpec: typed values kept with their comments in a TOML file (NightConfig).
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(final List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Reads the file, puts the default back for a missing or invalid value, clamps ranges, and writes it all. */
    public void load(final Path path) {
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).preserveInsertionOrder().build();
        file.load();
        values.forEach(v -> v.correct(file.get(v.path)));
        save();
    }

    private void save() {
        for (ConfigValue<?> value : values) {
            file.set(value.path, value.value);
            file.setComment(value.path, " " + value.comment);
        }
        file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(final String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(final String path, final boolean defaultValue) {
            return add(new BooleanValue(path, v -> v instanceof Boolean b ? b : defaultValue));
        }

        public DoubleValue defineInRange(final String path, final double defaultValue, final double min, final double max) {
            return add(new DoubleValue(path,
                    v -> v instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(final String path, final List<? extends T> defaultValue,
                                                             final Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, v -> v instanceof List<?> list && list.stream().allMatch(elementValidator)
                    ? (List<? extends T>) list : defaultValue));
        }

        private <V extends ConfigValue<?>> V add(final V value) {
            value.comment = comment;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final Function<Object, T> corrector;
        String comment;
        ModConfigSpec spec;
        private T value;

        ConfigValue(final String path, final Function<Object, T> corrector) {
            this.path = path;
            this.corrector = corrector;
        }

        private void correct(final Object raw) {
            value = corrector.apply(raw);
        }

        public T get() {
            return value;
        }

        public void set(final T value) {
            this.value = value;
        }

        /** Writes every value of the spec to its file. */
        public void save() {
            spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(final String path, final Function<Object, Boolean> corrector) {
            super(path, corrector);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(final String path, final Function<Object, Double> corrector) {
            super(path, corrector);
        }
    }
}
