// Stand-in for NeoForge's ModConfigSpec, on NightConfig's TOML.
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

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(v -> v.spec = this);
    }

    /** Reads the file, corrects each value, and writes it all back. */
    public void load(Path path) {
        file = CommentedFileConfig.builder(path, TomlFormat.instance()).preserveInsertionOrder().sync().build();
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

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, v -> v instanceof Boolean b ? b : defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(), path,
                    v -> v instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : defaultValue);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                             Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), path, v -> v instanceof List<?> list
                    && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : defaultValue);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, Function<Object, T> corrector) {
            value.path = path;
            value.corrector = corrector;
            // The comment is never cleared, so a value defined without its own comment takes the
            // previous one, while NeoForge's builder starts each value with a fresh comment.
            value.comment = comment;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        String path;
        Function<Object, T> corrector;
        String comment;
        ModConfigSpec spec;
        T value;

        void correct(Object raw) { value = corrector.apply(raw); }
        /**
         * Gives null before load has run, where NeoForge throws an IllegalStateException.
         */
        public T get() { return value; }
        public void set(T value) { this.value = value; }

        /** Writes every value of the spec to its file. */
        public void save() { spec.save(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class DoubleValue extends ConfigValue<Double> {}
}
