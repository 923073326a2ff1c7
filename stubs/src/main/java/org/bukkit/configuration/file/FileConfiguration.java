// Stand-in for the Spigot 1.8.8 API: a YAML config read over its defaults; a missing key falls back to its default.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    private FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    /** Reads the file, if there is one, over the defaults at the given address. */
    public static FileConfiguration load(File file, URL defaults) throws IOException {
        Map<String, Object> values = new LinkedHashMap<>();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values = read(in);
            }
        }
        try (InputStream in = defaults.openStream()) {
            return new FileConfiguration(values, read(in));
        }
    }

    private static Map<String, Object> read(InputStream in) {
        Map<String, Object> map = new Yaml().load(in);
        return map != null ? map : new LinkedHashMap<>();
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** The text of the value, a number or a boolean too; null for a missing key or a section. */
    public String getString(String path) {
        Object value = find(values, path);
        if (value == null) {
            value = find(defaults, path);
        }
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }

    /**
     * Here text such as "2.5" parses to 2.5, and a non-numeric value gives 0 even when the default
     * is a number; Spigot takes only a stored number, and otherwise the default's number.
     */
    public double getDouble(String path) {
        try {
            return Double.parseDouble(getString(path));
        } catch (NullPointerException | NumberFormatException ex) {
            return 0;
        }
    }

    public int getInt(String path) {
        return (int) getDouble(path);
    }

    private static Object find(Object section, String path) {
        for (String key : path.split("\\.")) {
            if (!(section instanceof Map)) {
                return null;
            }
            section = ((Map<?, ?>) section).get(key);
        }
        return section;
    }

    /** Writes the values, merged over the defaults when copyDefaults is set. */
    public void save(File file) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            new Yaml(dumperOptions).dump(options.copyDefaults() ? merge(defaults, values) : values, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> defaults, Map<String, Object> values) {
        Map<String, Object> merged = new LinkedHashMap<>(defaults);
        values.forEach((key, value) -> merged.merge(key, value, (old, now) -> old instanceof Map && now instanceof Map
                ? merge((Map<String, Object>) old, (Map<String, Object>) now) : now));
        return merged;
    }
}
