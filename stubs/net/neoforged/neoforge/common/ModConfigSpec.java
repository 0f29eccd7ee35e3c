// Stand-in for NeoForge: a config spec whose values load from a TOML file (night-config).
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ModConfigSpec {
    private final List<DoubleValue> values;
    private boolean loaded;

    private ModConfigSpec(List<DoubleValue> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reads each value from the file; a missing value, or one outside its range, takes the default
     * and is written back, so the file always ends up holding every value.
     */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        if (Files.notExists(file)) {
            Files.createFile(file);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
            config.load();
            for (DoubleValue value : values) {
                Object stored = config.get(value.name);
                // An out-of-range number takes the default here, where NeoForge clamps it to the
                // nearer bound.
                value.loadedValue = stored instanceof Number number && number.doubleValue() >= value.min && number.doubleValue() <= value.max
                        ? number.doubleValue()
                        : value.defaultValue;
                config.set(value.name, value.loadedValue);
                config.setComment(value.name, " " + String.join("\n ", value.comments) + "\n Range: " + value.min + " ~ " + value.max);
            }
            config.save();
        }
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }

    public static class Builder {
        private final List<DoubleValue> values = new ArrayList<>();
        private String[] pendingComments = new String[0];

        public Builder comment(String... comments) {
            this.pendingComments = comments;
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(name, defaultValue, min, max, pendingComments);
            pendingComments = new String[0];
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class DoubleValue {
        private final String name;
        private final double defaultValue;
        private final double min;
        private final double max;
        private final String[] comments;
        private double loadedValue;

        private DoubleValue(String name, double defaultValue, double min, double max, String[] comments) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comments = comments;
        }

        /**
         * Before load this returns 0.0, where NeoForge throws because the config is not yet
         * loaded.
         */
        public Double get() {
            return loadedValue;
        }

        public Double getDefault() {
            return defaultValue;
        }
    }
}
