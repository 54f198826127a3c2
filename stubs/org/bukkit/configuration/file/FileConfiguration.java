// Stand-in for the Bukkit API (no registry serves it): a YAML file read and written with SnakeYAML;
// a path such as "Speed.VLs.5" walks the nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Concrete here; Bukkit's FileConfiguration is abstract, and YamlConfiguration does the YAML
 * reading and writing.
 */
public class FileConfiguration {
    private Map<?, ?> root = new LinkedHashMap<>();

    public void load(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            Object loaded = new Yaml().load(in);
            // A top level that is not a mapping gives an empty root; Bukkit's YAML loader rejects
            // it with an error.
            root = loaded instanceof Map ? (Map<?, ?>) loaded : new LinkedHashMap<>();
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(root), StandardCharsets.UTF_8);
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            Object next = null;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (String.valueOf(e.getKey()).equals(key)) {
                    next = e.getValue();
                }
            }
            value = next;
        }
        return value;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }
}
